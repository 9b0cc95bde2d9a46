package com.cydevan.beacon.ads;

class AdsSdk
{
    /**
     * The ad types as the native side numbers them.
     */
    enum AdType
    {
        BANNER,
        INTERSTITIAL,
        REWARDED_VIDEO,
        REWARDED_INTERSTITIAL;

        static AdType fromInt(int value)
        {
            AdType[] types = values();
            return value >= 0 && value < types.length ? types[value] : null;
        }
    }
}
