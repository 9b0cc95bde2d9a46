/*
 * Reports the version string of this ads package to its callers.
 */
package com.cydevan.beacon.ads;

class AdsPackage
{
    private static final String VERSION = "1.0.0";

    static String getVersion()
    {
        return VERSION;
    }
}
