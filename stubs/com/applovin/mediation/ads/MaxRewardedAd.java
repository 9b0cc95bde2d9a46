// Stand-in for the AppLovin MAX SDK: a full-screen rewarded ad, one per ad unit id.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;

public class MaxRewardedAd {
    private static final HashMap<String, MaxRewardedAd> s_instances = new HashMap<>();

    private final MaxAdImpl ad;

    private MaxRewardedAd(String adUnitId) {
        ad = new MaxAdImpl(adUnitId, MaxAdFormat.REWARDED);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return s_instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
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
        ad.show(new MaxReward() {
        });
    }
}
