/*
 * Receives an SDK start's outcome. The Fyber initializer passes an empty error on success.
 */
package com.cydevan.beacon.ads;

interface IAdSdkInitializerListener
{
    void onComplete(boolean success, String error);
}
