// Stand-in for the AppLovin MAX SDK: a full-screen interstitial.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) {
        ad.listener = listener;
    }

    /**
     * The placement and the activity are ignored here, unlike in the real SDK.
     */
    public void showAd(String placement, Activity activity) {
        ad.show(null);
    }
}
