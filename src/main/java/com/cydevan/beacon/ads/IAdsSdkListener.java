/*
 * Events an ad adapter reports. The enum overload forwards an AdsSdkConstants value as its code
 * and message.
 */
package com.cydevan.beacon.ads;

interface IAdsSdkListener
{
    void onAdReady(boolean ready);

    void onAdShown();

    void onAdHidden(boolean completed);

    void onClick();

    void onAdError(int code, String message);

    default void onAdError(AdsSdkConstants error)
    {
        onAdError(error.code(), error.message());
    }
}
