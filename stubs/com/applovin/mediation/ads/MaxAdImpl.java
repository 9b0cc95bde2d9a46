// Stand-in for the AppLovin MAX SDK: what the ad objects share. A load answers on the main thread with the request, then
// the loaded ad; a show displays the ad, pays its revenue, rewards and then hides it, as a user
// closing the ad would.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

class MaxAdImpl implements MaxAd {
    private static final Handler s_main = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private final MaxAdFormat format;
    private boolean ready;
    MaxAdListener listener;
    MaxAdRequestListener requestListener;
    MaxAdRevenueListener revenueListener;

    MaxAdImpl(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    /**
     * An ad view is on screen once loaded, so it is paid then.
     */
    void load(boolean paidOnLoad) {
        s_main.post(() -> {
            if (requestListener != null) {
                requestListener.onAdRequestStarted(adUnitId);
            }
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
            if (paidOnLoad) {
                payRevenue();
            }
        });
    }

    boolean isReady() {
        return ready;
    }

    void show(MaxReward reward) {
        ready = false;
        s_main.post(() -> {
            listener.onAdDisplayed(this);
            payRevenue();
            if (reward != null) {
                ((MaxRewardedAdListener) listener).onUserRewarded(this, reward);
            }
        });
        s_main.post(() -> listener.onAdHidden(this));
    }

    private void payRevenue() {
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(this);
        }
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public double getRevenue() {
        return 0.002;
    }
}
