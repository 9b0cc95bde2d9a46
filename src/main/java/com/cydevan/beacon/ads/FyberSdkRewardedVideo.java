/*
 * Loads and shows one rewarded full-screen video through the Fyber (Inneractive) SDK and reports
 * each stage to m_listener. load() wires a video content controller for player errors and a unit
 * controller for impression, click, dismissal and reward. It then replaces any earlier ad spot and
 * requests the ad once FyberSdkInitializer reports success. m_ready follows whether a loaded,
 * unshown ad exists; it is set on request success and cleared by show() or a new load(). The
 * reward listener sets m_rewarded and the dismissal handler passes it to onAdHidden, so the reward
 * result is delivered only when the ad closes.
 */
package com.cydevan.beacon.ads;

import android.util.Log;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;
import com.cydevan.beacon.Globals;

import java.util.HashMap;

class FyberSdkRewardedVideo extends AdsSdkBase {
    private static final String TAG = "FyberSdkRV";

    /**
     * The current spot. It is replaced on every valid load() and nulled by destroy().
     */
    private InneractiveAdSpot m_adSpot;
    /**
     * True between a successful ad request and the next show() or load().
     */
    private boolean m_ready;
    /**
     * Set by the rewarded listener and read on dismissal. Each show starts it false.
     */
    private boolean m_rewarded;

    @Override
    void load(HashMap<String, String> config) {
        // Both "appId" and "zoneId" must be non-empty. Otherwise an invalid-config error and
        // not-ready are reported, no spot is created, and any previous spot is kept.
        String appId = config.get("appId");
        String adUnitId = config.get("zoneId");
        if (appId == null || adUnitId == null || appId.isEmpty() || adUnitId.isEmpty()) {
            Log.e(TAG, "Invalid configuration");
            if (m_listener != null) {
                m_listener.onAdError(AdsSdkConstants.ERROR_INVALID_CONFIG);
                m_listener.onAdReady(false);
            }
            return;
        }

        //Request an Rewarded Video Ad
        InneractiveFullscreenUnitController unitController = new InneractiveFullscreenUnitController();
        InneractiveFullscreenVideoContentController videoContentController = new InneractiveFullscreenVideoContentController();
        // Video completion and progress are ignored; the reward comes only from the unit
        // controller's rewarded listener.
        videoContentController.setEventsListener(new VideoContentListener() {
            //Gets triggered when the video rendering is complete
            @Override
            public void onCompleted() {
            }

            @Override
            public void onPlayerError() {
                // A player error ends the show with a show-failed error and then hidden with no
                // reward.
                if (m_listener != null) {
                    m_listener.onAdError(AdsSdkConstants.ERROR_SHOW_FAILED);
                    m_listener.onAdHidden(false);
                }
            }

            //Triggered when the video progress updates. Will return the time since the beginning of the video and the video length
            @Override
            public void onProgress(int time, int duration) {
            }
        });
        unitController.addContentController(videoContentController);
        unitController.setEventsListener(new InneractiveFullscreenAdEventsListener() {
            // Display errors, external-app opens and browser closes are ignored; only impression,
            // click and dismissal reach the listener.
            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
            }

            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                if (m_listener != null) {
                    m_listener.onAdShown();
                }
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                if (m_listener != null) {
                    m_listener.onClick();
                }
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                if (m_listener != null) {
                    // Reports the reward state gathered during this show; it stays false if the
                    // rewarded listener never ran.
                    m_listener.onAdHidden(m_rewarded);
                }
            }
        });
        // Only raises the flag; the flag is read when the ad is dismissed.
        unitController.setRewardedListener(inneractiveAdSpot -> {
            m_rewarded = true;
        });
        // Each load destroys the previous spot and assigns a fresh one to m_adSpot.
        if (m_adSpot != null) {
            // The old spot's request listener is cleared before it is destroyed, so a late result
            // cannot mark the replaced spot ready.
            m_adSpot.setRequestListener(null);
            m_adSpot.destroy();
        }
        // Reset before the new spot exists, so poke() reports not ready until this spot's request
        // succeeds.
        m_ready = false;
        m_adSpot = InneractiveAdSpotManager.get().createSpot();
        m_adSpot.addUnitController(unitController);
        m_adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                m_ready = true;
                if (m_listener != null) {
                    m_listener.onAdReady(true);
                }
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                m_ready = false;
                if (m_listener != null) {
                    // The loading-failed code is paired with the SDK's own error text.
                    m_listener.onAdError(AdsSdkConstants.ERROR_LOADING_FAILED.code(), inneractiveErrorCode.toString());
                    m_listener.onAdReady(false);
                }
            }
        });

        // The ad is requested only once the SDK has started, and only for the latest spot.
        final InneractiveAdSpot adSpot = m_adSpot;
        FyberSdkInitializer.initialize(config, (success, error) -> {
            if (!success) {
                if (m_listener != null) {
                    m_listener.onAdError(AdsSdkConstants.ERROR_LOADING_FAILED.code(), error);
                    m_listener.onAdReady(false);
                }
            } else if (adSpot == m_adSpot) {
                InneractiveAdRequest request = new InneractiveAdRequest(adUnitId);
                adSpot.requestAd(request);
            }
        });
    }

    @Override
    void show() {
        // The cast holds because load() attached an InneractiveFullscreenUnitController to this
        // spot.
        if (m_adSpot != null && m_adSpot.isReady()) {
            InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController) m_adSpot.getSelectedUnitController();
            // A shown ad is used up, so poke reports not ready until the next load.
            m_ready = false;
            m_rewarded = false;
            controller.show(Globals.getActivity());
        } else if (m_listener != null) {
            // Otherwise the show ends at once with a show-failed error and hidden with no reward.
            m_listener.onAdError(AdsSdkConstants.ERROR_SHOW_FAILED);
            m_listener.onAdHidden(false);
        }
    }

    @Override
    void hide() {
        // unsupported
    }

    @Override
    void destroy() {
        m_listener = null;
        if (m_adSpot != null) {
            // Clearing the request listener keeps a pending result from signalling readiness after
            // destroy().
            m_adSpot.setRequestListener(null);
            m_adSpot.destroy();
            m_adSpot = null;
        }
    }

    @Override
    void poke() {
        if (m_listener != null) {
            // A watchdog error precedes onAdReady(false) whenever no unshown ad is held.
            if (!m_ready) {
                m_listener.onAdError(AdsSdkConstants.ERROR_WATCHDOG);
            }
            m_listener.onAdReady(m_ready);
        }
    }
}
