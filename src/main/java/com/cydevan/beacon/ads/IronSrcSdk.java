/*
 * Wires ironSource's demand-only interstitial events and starts its SDK. The shared listener is
 * created and registered with IronSource on the first addListener or removeListener call, so
 * adapters can join before or after the start. initWithAppId packs its three arguments into a
 * settings map and only logs a failed start.
 */
package com.cydevan.beacon.ads;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;

import java.util.HashMap;

/**
 * One IronSrcSdkInterstitialListener is the SDK's demand-only interstitial listener and passes
 * every event on to the added adapters.
 */
class IronSrcSdk
{
    private static final String TAG = "IronSrcSdk";

    private static IronSrcSdkInterstitialListener s_interstitialListener;

    private static IronSrcSdkInterstitialListener interstitialListener()
    {
        // Only the first call creates the listener and registers it with IronSource; every later
        // call returns that same instance.
        if (s_interstitialListener == null)
        {
            s_interstitialListener = new IronSrcSdkInterstitialListener();
            IronSource.setISDemandOnlyInterstitialListener(s_interstitialListener);
        }
        return s_interstitialListener;
    }

    static void addListener(ISDemandOnlyInterstitialListener listener)
    {
        interstitialListener().addListener(listener);
    }

    static void removeListener(ISDemandOnlyInterstitialListener listener)
    {
        interstitialListener().removeListener(listener);
    }

    static void initWithAppId(String appId, String coppaEnabled, String gdprEnabled)
    {
        HashMap<String, String> settings = new HashMap<>();
        settings.put("appId", appId);
        settings.put("coppaEnabled", coppaEnabled);
        settings.put("gdprEnabled", gdprEnabled);
        // Only a failure has an effect here: it is logged with the initializer's error text, and
        // the caller learns nothing of the outcome.
        IronSrcSdkInitializer.initialize(settings, (success, error) -> {
            if (!success)
            {
                Log.e(TAG, "ironSource start failed: " + error);
            }
        });
    }
}
