/*
 * Starts Unity Ads at most once at a time and passes the result to every listener that asks while
 * it is pending. All request handling runs on the UI thread. setMetadata first commits consent and
 * mediation metadata once per process. The request then either completes at once if the SDK is
 * already initialized, or joins s_listeners. Only the listener that finds the list empty calls
 * UnityAds.initialize. Both result callbacks drain and reset the list, so after a failure the next
 * request starts a new attempt.
 */
package com.cydevan.beacon.ads;

import com.cydevan.beacon.Globals;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.ads.metadata.MetaData;

import java.util.ArrayList;
import java.util.HashMap;

class UnityAdsSdkInitializer implements IAdSdkInitializer
{
    private static final String TAG = "UnityAdsSdkInitializer";
    /**
     * Listeners waiting on the in-flight initialization. A non-empty list means an attempt is
     * running.
     */
    private static ArrayList<IAdSdkInitializerListener> s_listeners = new ArrayList<IAdSdkInitializerListener>();
    /**
     * Once set, later settings are ignored, so only the first call's consent values are committed.
     */
    private static boolean s_metadataSet;

    public static void initialize(String settings, final IAdSdkInitializerListener listener)
    {
        initialize(AdsUtils.jsonToMap(settings), listener);
    }

    public static void initialize(HashMap<String, String> settings, final IAdSdkInitializerListener listener)
    {
        if (listener == null)
        {
            // Thrown on the caller's thread, before the UI-thread task is queued.
            throw new IllegalArgumentException("Listener must be non-null!");
        }

        Globals.runOnUiThread(() -> {
            // Runs before the initialized check, so the first request commits metadata before
            // UnityAds.initialize is called.
            setMetadata(settings);
            if (UnityAds.isInitialized())
            {
                listener.onComplete(true, "");
            }
            else
            {
                if (s_listeners.isEmpty())
                {
                    // Add to awaiting list before anything else!
                    s_listeners.add(listener);
                }
                else
                {
                    // Already initializing SDK. Add to awaiting list and wait until done...
                    s_listeners.add(listener);
                    return;
                }

                // Test mode is on only for the exact string "true". A missing "testMode" means
                // false.
                UnityAds.initialize(Globals.getActivity(), settings.get("appId"), "true".equals(settings.get("testMode")),
                    new IUnityAdsInitializationListener()
                {
                    @Override
                    public void onInitializationComplete()
                    {
                        ArrayList<IAdSdkInitializerListener> listeners = s_listeners;
                        // The list is replaced before notifying, so each waiting listener is
                        // called once and the list is left empty for a later attempt.
                        s_listeners = new ArrayList<IAdSdkInitializerListener>(); // Only invoke callbacks once!
                        for (IAdSdkInitializerListener listener : listeners)
                        {
                            listener.onComplete(true, "");
                        }
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message)
                    {
                        ArrayList<IAdSdkInitializerListener> listeners = s_listeners;
                        s_listeners = new ArrayList<IAdSdkInitializerListener>(); // Only invoke callbacks once!
                        for (IAdSdkInitializerListener listener : listeners)
                        {
                            // A null message becomes "". The error enum is not passed on to
                            // listeners.
                            listener.onComplete(false, (message != null ? message : ""));
                        }
                    }
                });
            }
        });
    }

    private static void setMetadata(HashMap<String, String> settings)
    {
        if (s_metadataSet)
        {
            return;
        }
        String isGdpr = settings.get("gdprEnabled");
        if (isGdpr != null)
        {
            MetaData gdprMetaData = new MetaData(Globals.getActivity());
            // Consent is the inverse of the flag: "gdprEnabled" set to "false" sends consent true,
            // and any other present value sends false.
            gdprMetaData.set("gdpr.consent", isGdpr.equals("false"));
            gdprMetaData.commit();
        }
        String isCoppa = settings.get("coppaEnabled");
        if (isCoppa != null)
        {
            MetaData coppaMetaData = new MetaData(Globals.getActivity());
            // Non-behavioral is true only for "true". An absent key leaves this metadata unset.
            coppaMetaData.set("user.nonbehavioral", isCoppa.equals("true"));
            coppaMetaData.commit();
        }
        String cydevanSdkVersion = settings.get("cydevanSdkVersion");
        MediationMetaData mediationMetaData = new MediationMetaData(Globals.getActivity());
        mediationMetaData.setName("Cydevan");
        // The mediation name is committed on every first call. The version is added only when that
        // setting is non-empty.
        if (cydevanSdkVersion != null && !cydevanSdkVersion.isEmpty())
        {
            mediationMetaData.setVersion(cydevanSdkVersion);
        }
        mediationMetaData.commit();
        // Set only after all commits succeed. If any step above throws, the flag stays false and
        // the next request runs setMetadata again.
        s_metadataSet = true;
    }
}
