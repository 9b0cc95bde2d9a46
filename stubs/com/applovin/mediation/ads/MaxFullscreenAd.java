// Stand-in for the AppLovin MAX SDK: what the full-screen ads share.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;

abstract class MaxFullscreenAd {
    final MaxAdImpl ad;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        ad = new MaxAdImpl(adUnitId, format);
    }

    public void setRequestListener(MaxAdRequestListener listener) {
        ad.requestListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        ad.revenueListener = listener;
    }

    /**
     * Ignored here; the real SDK passes local extra parameters on to the mediated network
     * adapters.
     */
    public void setLocalExtraParameter(String key, Object value) {
    }

    public void loadAd() {
        ad.load(false);
    }

    public boolean isReady() {
        return ad.isReady();
    }
}
