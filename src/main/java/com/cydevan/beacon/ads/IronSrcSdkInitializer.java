/*
 * Starts the ironSource/LevelPlay ads SDK once per process, taking settings from a JSON string or
 * a map. Every call posts its work to the UI thread. There, the first caller starts
 * initialization, and callers that arrive while it is in flight are queued in s_listeners. When
 * the SDK reports back, all queued listeners get the same outcome and the queue is emptied. After
 * a success, later calls complete at once. After a failure, the next call starts a new attempt.
 */
package com.cydevan.beacon.ads;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.cydevan.beacon.Globals;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.ironsourceads.IronSourceAds;
import com.unity3d.mediation.LevelPlay;

import java.util.ArrayList;
import java.util.HashMap;

class IronSrcSdkInitializer {
    private static final String TAG = "IronSrcSdkInitializer";

    /**
     * A non-empty list means initialization is in progress; the list is replaced, not cleared, in
     * invokeListeners.
     */
    private static ArrayList<IAdSdkInitializerListener> s_listeners = new ArrayList<>();
    /**
     * This is volatile so that isInitialized sees the value written by the SDK callback on any
     * thread.
     */
    private static volatile boolean s_initialized = false;

    public static void initialize(String extData, IAdSdkInitializerListener listener) {
        HashMap<String, String> extDataHash = AdsUtils.jsonToMap(extData);
        initialize(extDataHash, listener);
    }

    public static void initialize(HashMap<String, String> extDataHash, IAdSdkInitializerListener listener) {
        // The check runs before posting, so a null listener throws in the caller rather than on
        // the UI thread.
        if (listener == null) {
            throw new IllegalArgumentException("Listener must be non-null!");
        }

        Globals.runOnUiThread(() -> {
            // For example, if A calls first, A is queued and init starts; if B calls before the
            // SDK answers, the queue becomes [A, B], and both get onComplete(true, "") on success.
            if (s_initialized) {
                // Already initialized
                listener.onComplete(true, "");
            } else if (!s_listeners.isEmpty()) {
                // Initializing in progress, so just add listener to receive completion
                s_listeners.add(listener);
            }
            else {
                // Start init process
                s_listeners.add(listener);

                // A key that is absent yields null, and that value is passed on as is; only the
                // three consent flags are skipped when absent.
                String appId = extDataHash.get("appId");
                String coppaEnabled = extDataHash.get("coppaEnabled");
                String ccpaEnabled = extDataHash.get("ccpaEnabled");
                String gdprEnabled = extDataHash.get("gdprEnabled");

                // Synchronize consents
                if (coppaEnabled != null) {
                    LevelPlay.setMetaData("is_child_directed", coppaEnabled);
                }
                if (ccpaEnabled != null) {
                    LevelPlay.setMetaData("do_not_sell", ccpaEnabled);
                }
                if (gdprEnabled != null) {
                    LevelPlay.setConsent(gdprEnabled.equals("false"));
                }

                // A missing cydevanSdkVersion appends the text "null" through string concatenation.
                String mediationType = "Beacon" + AdsPackage.getVersion() + "SDK" + extDataHash.get("cydevanSdkVersion");
                // For example, with a package version of "1.2" and a cydevanSdkVersion of "3", the
                // type is "Beacon1.2SDK3".
                IronSource.setMediationType(mediationType);

                InitRequest initReq = new InitRequest.Builder(appId).build();
                IronSourceAds.init(Globals.getActivity().getApplicationContext(), initReq, new InitListener() {
                    @Override
                    public void onInitFailed(IronSourceError error) {
                        // The listener list has already been emptied, so resetting this flag lets
                        // the next initialize call start a fresh attempt.
                        s_initialized = false;
                        invokeListeners(false, error.getErrorMessage());
                    }

                    @Override
                    public void onInitSuccess() {
                        s_initialized = true;
                        invokeListeners(true, "");
                    }
                });
            }
        });
    }

    private static void invokeListeners(boolean success, String error) {
        // Swapping in a new list before notifying empties the queue, so an initialize call that
        // arrives later either completes at once or starts a new attempt.
        ArrayList<IAdSdkInitializerListener> copy = s_listeners;
        s_listeners = new ArrayList<>();
        for (IAdSdkInitializerListener l : copy) {
            l.onComplete(success, error);
        }
    }

    public static boolean isInitialized() {
        // This returns false both before any attempt and after a failure; it gives no sign that
        // initialization is in progress.
        return s_initialized;
    }
}
