/*
 * Loads and shows one AdMob rewarded interstitial for the ad unit in "zoneId" and reports each
 * stage to m_listener. load() stores the loaded ad in m_ad and attaches the full-screen callback.
 * show() starts the ad and records whether the reward callback fired; the dismissal callback then
 * passes that to onAdHidden. m_ad also serves as the readiness state that poke() reports.
 * destroy() drops the listener and detaches the callback, so a dropped ad can no longer change
 * m_ad.
 */
package com.cydevan.beacon.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.cydevan.beacon.Globals;

import java.util.HashMap;

class AdMobSdkRewardedInterstitial extends AdsSdkBase
{
    private static final String TAG = "AdMobSdkRI";

    /**
     * The loaded, not yet shown ad. It is null before the first successful load, after dismissal,
     * after a failed load and after destroy().
     */
    private RewardedInterstitialAd m_ad;
    /**
     * Set by the reward callback in show() and read on dismissal. Each show starts it false.
     */
    private boolean m_rewardReceived = false;

    @Override
    void load(HashMap<String, String> config) {
        // A missing or empty "zoneId" reports an invalid-config error, then not-ready, and makes
        // no request.
        String adUnitId = config.get("zoneId");
        if (adUnitId == null || adUnitId.isEmpty()) {
            Log.e(TAG, "Invalid adUnitId");
            if (m_listener != null) {
                m_listener.onAdError(AdsSdkConstants.ERROR_INVALID_CONFIG);
                m_listener.onAdReady(false);
            }
            return;
        }

        // Request options are built from the same config map.
        AdRequest request = AdMobSdk.createRequest(config);
        RewardedInterstitialAd.load(Globals.getActivity(), adUnitId, request, new RewardedInterstitialAdLoadCallback(){
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                // If destroy() ran before the load finished, the loaded ad is dropped without
                // being stored, so m_ad stays null.
                if (m_listener == null) return;

                m_ad = ad;
                m_ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        if (m_listener != null) {
                            m_listener.onAdShown();
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // A shown ad is used up, so poke reports not ready until the next load.
                        if (m_ad == ad) {
                            // The identity check keeps a newer ad that a later load() stored in
                            // m_ad while this one was on screen.
                            m_ad = null;
                        }
                        if (m_listener != null) {
                            m_listener.onAdHidden(m_rewardReceived);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        if (m_listener != null) {
                            // A failed show is reported as an error and then a hidden event with
                            // no reward, so the caller still sees the show end.
                            m_listener.onAdError(adError.getCode(), adError.getMessage());
                            m_listener.onAdHidden(false);
                        }
                    }
                });
                // Readiness is signalled only after the callback is attached, so a show()
                // triggered by it already gets shown and dismissed events.
                m_listener.onAdReady(true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing m_ad makes poke() report not ready after a failed load.
                m_ad = null;
                if (m_listener != null) {
                    m_listener.onAdError(loadAdError.getCode(), loadAdError.getMessage());
                    m_listener.onAdReady(false);
                }
            }
        });
    }

    @Override
    void show() {
        if (m_ad != null) {
            m_rewardReceived = false;
            // The reward callback only raises the flag; the result reaches the listener when the
            // ad is dismissed.
            m_ad.show(Globals.getActivity(), rewardItem -> {
                m_rewardReceived = true;
            });
        } else {
            // Without a loaded ad the show ends at once as hidden with no reward, and no error is
            // reported.
            if (m_listener != null) {
                m_listener.onAdHidden(false);
            }
        }
    }

    @Override
    void hide() {
        // not supported
    }

    @Override
    void destroy() {
        m_listener = null;
        if (m_ad != null) {
            // Detaching the callback stops a later dismissal of the dropped ad from clearing m_ad.
            m_ad.setFullScreenContentCallback(null);
            m_ad = null;
        }
    }

    @Override
    void poke() {
        if (m_listener != null) {
            // When nothing is held, a watchdog error comes before onAdReady(false); a held ad
            // yields only onAdReady(true).
            boolean ready = (m_ad != null);
            if (!ready) {
                m_listener.onAdError(AdsSdkConstants.ERROR_WATCHDOG);
            }
            m_listener.onAdReady(ready);
        }
    }
}
