package com.cydevan.beacon.ads;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.cydevan.beacon.Globals;

import java.util.HashSet;

/**
 * This is an internal adapter for supporting multiple interstitial instances.
 *
 * All events are passed through all listeners. The instanceId can be used to identify
 * events that are belonging to a certain adapter (Using ISDemandOnlyInterstitialListener).
 *
 * This adapter implements multiple event listeners and ensures that all events are passed on
 * all listeners. It also ensures that the callbacks are run on the UI thread.
 */
class IronSrcSdkInterstitialListener implements ISDemandOnlyInterstitialListener {

    private static final boolean DEBUG = false;
    private static final String TAG = "IronSrcSdkInterstitial";

    /**
     * A HashSet holds a listener added twice only once, and its iteration order is unspecified.
     */
    private final HashSet<ISDemandOnlyInterstitialListener> m_listeners = new HashSet<>();

    /**
     * The dispatch loops read this set on the UI thread, and the set has no locking, so add and
     * remove belong on that thread too.
     */
    void addListener(ISDemandOnlyInterstitialListener listener) {
        m_listeners.add(listener);
    }

    void removeListener(ISDemandOnlyInterstitialListener listener) {
        m_listeners.remove(listener);
    }

    @Override
    public void onInterstitialAdReady(final String instanceId) {
        // The set is read when the posted task runs, not when the event arrives. A listener
        // removed in between misses the event.
        Globals.runOnUiThread(()-> {
            // Listeners must not add or remove listeners from inside a callback. That would change
            // the HashSet while this loop iterates it.
            for (ISDemandOnlyInterstitialListener l : m_listeners) {
                l.onInterstitialAdReady(instanceId);
            }
        });
    }

    @Override
    public void onInterstitialAdLoadFailed(final String instanceId, final IronSourceError ironSourceError) {
        Globals.runOnUiThread(()-> {
            for (ISDemandOnlyInterstitialListener l : m_listeners) {
                l.onInterstitialAdLoadFailed(instanceId, ironSourceError);
            }
        });
    }

    @Override
    public void onInterstitialAdOpened(final String instanceId) {
        Globals.runOnUiThread(()-> {
            for (ISDemandOnlyInterstitialListener l : m_listeners) {
                l.onInterstitialAdOpened(instanceId);
            }
        });
    }

    @Override
    public void onInterstitialAdClosed(final String instanceId) {
        Globals.runOnUiThread(()-> {
            for (ISDemandOnlyInterstitialListener l : m_listeners) {
                l.onInterstitialAdClosed(instanceId);
            }
        });
    }

    @Override
    public void onInterstitialAdShowFailed(final String instanceId, final IronSourceError ironSourceError) {
        Globals.runOnUiThread(()-> {
            for (ISDemandOnlyInterstitialListener l : m_listeners) {
                l.onInterstitialAdShowFailed(instanceId, ironSourceError);
            }
        });
    }

    @Override
    public void onInterstitialAdClicked(final String instanceId) {
        Globals.runOnUiThread(()-> {
            for (ISDemandOnlyInterstitialListener l : m_listeners) {
                l.onInterstitialAdClicked(instanceId);
            }
        });
    }
}
