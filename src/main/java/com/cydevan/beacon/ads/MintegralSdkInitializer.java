/*
 * Starts the MBridge SDK at most once at a time and passes the result to every listener that asked
 * while it was running. The queue check and add happen on the UI thread. The first listener added
 * to an empty list starts the SDK init, and later ones only queue. When the SDK reports success or
 * failure, or setup throws, invokeCompletionHandlers drains the queue. After success, new requests
 * complete at once. After a failure the emptied queue lets the next request try again.
 */
package com.cydevan.beacon.ads;

import android.content.Context;
import android.util.Log;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.cydevan.beacon.Globals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

class MintegralSdkInitializer implements IAdSdkInitializer
{
    private static final String TAG = "MintegralSdkInitializer";
    private static ArrayList<IAdSdkInitializerListener> s_listeners = new ArrayList<IAdSdkInitializerListener>();
    /**
     * Changed only by the SDK result callbacks. The AtomicBoolean lets isInitialized be read from
     * any thread.
     */
    private static final AtomicBoolean s_initialized = new AtomicBoolean();

    public static void initialize(String settings, final IAdSdkInitializerListener listener)
    {
        // The JSON string is turned into a map by AdsUtils.jsonToMap, and the map overload does
        // the work.
        initialize(AdsUtils.jsonToMap(settings), listener);
    }

    public static void initialize(HashMap<String, String> settings, final IAdSdkInitializerListener listener)
    {
        // Checked before the UI-thread hop, so a null listener fails at the call site and not
        // later inside the queued task.
        if (listener == null)
        {
            throw new IllegalArgumentException("Listener must be non-null!");
        }

        Globals.runOnUiThread(() -> {
            if (s_initialized.get())
            {
                listener.onComplete(true, "");
            }
            else
            {
                // An empty list means no init is in flight. Adding this listener first means
                // invokeCompletionHandlers also reaches it when setup throws below.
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
                try
                {
                    MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
                    Map<String, String> configMap = sdk.getMBConfigurationMap(settings.get("appId"), settings.get("appKey"));
                    Context context = Globals.getActivity().getApplicationContext();
                    String isGdpr = settings.get("gdprEnabled");
                    if (isGdpr != null)
                    {
                        // Consent status is 0 when "gdprEnabled" is "true" and 1 for any other
                        // present value. When the key is absent, no status is set.
                        sdk.setConsentStatus(context, isGdpr.equals("true") ? 0 : 1);
                    }
                    sdk.init(configMap, context, new SDKInitStatusListener()
                    {
                        @Override
                        public void onInitSuccess()
                        {
                            s_initialized.set(true);
                            invokeCompletionHandlers(true, "");
                        }

                        @Override
                        public void onInitFail(String error)
                        {
                            s_initialized.set(false);
                            invokeCompletionHandlers(false, error);
                        }
                    });
                }
                catch (Exception exc)
                {
                    // A throw from any step above still completes every queued listener, with
                    // failure and the exception message.
                    Log.e(TAG, "Mintegral exception: " + exc.getMessage());
                    invokeCompletionHandlers(false, exc.getMessage());
                }
            }
        });
    }

    private static void invokeCompletionHandlers(boolean success, final String error)
    {
        ArrayList<IAdSdkInitializerListener> listeners = s_listeners;
        // The list is swapped before the loop, so each listener is called once and a later
        // initialize finds an empty list and starts a fresh attempt.
        s_listeners = new ArrayList<IAdSdkInitializerListener>(); // Only invoke callbacks once!
        for (IAdSdkInitializerListener listener : listeners)
        {
            // A null error becomes "", so listeners never receive null.
            listener.onComplete(success, (error != null ? error : ""));
        }
    }

    public static boolean isInitialized()
    {
        return s_initialized.get();
    }
}
