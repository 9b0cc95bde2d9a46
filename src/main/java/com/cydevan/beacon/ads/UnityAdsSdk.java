/*
 * Returns the Unity Ads token, which needs no activity or context.
 */
package com.cydevan.beacon.ads;

import com.unity3d.ads.UnityAds;

class UnityAdsSdk
{
    static String getBidderToken()
    {
        return UnityAds.getToken();
    }
}
