/*
 * Drives one IronSource demand-only interstitial instance, named by the "zoneId" config key, and
 * turns its events into m_listener calls. load() registers this object with IronSrcSdk and
 * initializes the SDK with the app id and the coppa and gdpr values. It then either reports the
 * instance ready at once or asks the SDK to load it. Each SDK callback first ignores events
 * carrying a different instance id. m_presented marks a show started by show() and m_completed
 * marks that the last show closed normally; together they decide whether a close or failure ends a
 * show or reports a load result.
 */
package com.cydevan.beacon.ads;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.cydevan.beacon.Globals;

import java.util.HashMap;

class IronSrcSdkInterstitial extends AdsSdkBase implements ISDemandOnlyInterstitialListener {

    private static final boolean DEBUG = false;
    private static final String TAG = "IronSrcSdkInterstitial";

    private String m_instanceId;
    private boolean m_presented = false; // interstitial has been presented
    private boolean m_completed = false; // interstitial has been presented and finished

    @Override
    void load(HashMap<String, String> config) {
        String appId = config.get("appId");
        // The id is stored before validation, so even an invalid config replaces the id that
        // show() and poke() query.
        m_instanceId = config.get("zoneId");
        if (appId == null || appId.isEmpty() || m_instanceId == null || m_instanceId.isEmpty()) {
            if (m_listener != null) {
                m_listener.onAdError(AdsSdkConstants.ERROR_INVALID_CONFIG);
                m_listener.onAdReady(false);
            }
            return;
        }

        // Clearing m_completed lets onInterstitialAdReady signal readiness again after an earlier
        // show finished.
        m_completed = false;
        // Registering before init and load lets the ready or failure callback for this request
        // reach this object.
        IronSrcSdk.addListener(this);

        IronSrcSdk.initWithAppId(appId, config.get("coppaEnabled"), config.get("gdprEnabled"));

        // An instance that is already loaded reports ready at once, with no new load request.
        if (IronSource.isISDemandOnlyInterstitialReady(m_instanceId)) {
            if (m_listener != null) {
                m_listener.onAdReady(true);
            }
        } else {
            IronSource.loadISDemandOnlyInterstitial(Globals.getActivity(), m_instanceId);
        }
    }

    @Override
    void show() {
        if (IronSource.isISDemandOnlyInterstitialReady(m_instanceId)) {
            // Set before showing, so the opened, clicked, closed and failure callbacks count as
            // part of this show.
            m_presented = true;
            IronSource.showISDemandOnlyInterstitial(m_instanceId);
        } else if (m_listener != null) {
            // When nothing is ready, the caller gets not-ready rather than a hidden event.
            m_listener.onAdReady(false);
        }
    }

    @Override
    void hide() {
        // not supported
    }

    @Override
    void destroy() {
        // Only unregisters from SDK events; m_listener and m_instanceId are kept.
        IronSrcSdk.removeListener(this);
    }

    @Override
    void onPause() {
        IronSource.onPause(Globals.getActivity());
    }

    @Override
    void onResume() {
        IronSource.onResume(Globals.getActivity());
    }

    @Override
    void poke() {
        if (m_listener != null) {
            // Readiness is asked of the SDK directly for the current instance id.
            boolean ready = IronSource.isISDemandOnlyInterstitialReady(m_instanceId);
            if (!ready) {
                m_listener.onAdError(AdsSdkConstants.ERROR_WATCHDOG);
            }
            m_listener.onAdReady(ready);
        }
    }

    @Override
    public void onInterstitialAdReady(final String instanceId) {
        if (!instanceId.equals(m_instanceId))
            return;

        // Readiness is not signalled during a show, or after a completed one until load() clears
        // m_completed.
        if (m_listener != null && !m_presented && !m_completed) {
            m_listener.onAdReady(true);
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(final String instanceId, final IronSourceError ironSourceError) {
        if (!instanceId.equals(m_instanceId))
            return;

        if (m_listener != null) {
            m_listener.onAdError(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
            m_listener.onAdReady(false);
        }
    }

    @Override
    public void onInterstitialAdOpened(final String instanceId) {
        if (!instanceId.equals(m_instanceId))
            return;

        if (m_presented && m_listener != null) {
            m_listener.onAdShown();
        }
    }

    @Override
    public void onInterstitialAdClosed(final String instanceId) {
        if (!instanceId.equals(m_instanceId))
            return;

        // A close during a show ends it as completed; a close with no show in progress is reported
        // as not ready.
        if (m_presented) {
            m_presented = false;
            m_completed = true;
            if (m_listener != null) {
                m_listener.onAdHidden(true);
            }
        } else {
            // ad was not show yet. cannot distinguish skip from click
            if (m_listener != null) {
                m_listener.onAdReady(false);
            }
        }
    }


    @Override
    public void onInterstitialAdShowFailed(final String instanceId, final IronSourceError ironSourceError) {
        if (!instanceId.equals(m_instanceId))
            return;

        // A show failure ends the show as hidden without completion and leaves m_completed false,
        // so a later ready event is passed on.
        if (m_presented) {
            m_presented = false;
            m_completed = false;
            if (m_listener != null) {
                m_listener.onAdHidden(false);
            }
        } else {
            // error on loading
            if (m_listener != null) {
                m_listener.onAdReady(false);
            }
        }
    }

    @Override
    public void onInterstitialAdClicked(final String instanceId) {
        if (!instanceId.equals(m_instanceId))
            return;

        // Clicks count only while a show started by show() is in progress.
        if (m_presented && m_listener != null) {
            m_listener.onClick();
        }
    }
}
