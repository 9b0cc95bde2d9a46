// Stand-in for the AppLovin MAX SDK: a full-screen interstitial.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    private final MaxAdImpl ad;

    public MaxInterstitialAd(String adUnitId, Context context) {
        ad = new MaxAdImpl(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) {
        ad.listener = listener;
    }

    public void setRequestListener(MaxAdRequestListener listener) {
        ad.requestListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        ad.revenueListener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    public void loadAd() {
        ad.load(false);
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void showAd(String placement, Activity activity) {
        ad.show(null);
    }
}
