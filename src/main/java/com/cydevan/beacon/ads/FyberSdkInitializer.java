package com.cydevan.beacon.ads;

import com.cydevan.beacon.Globals;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shares one SDK start among all callers. Callers that arrive while it runs are queued and
 * notified together. A failed start leaves the flag false, so a later call tries again.
 */
class FyberSdkInitializer implements IAdSdkInitializer
{
    private static ArrayList<IAdSdkInitializerListener> s_listeners = new ArrayList<IAdSdkInitializerListener>();
    private static final AtomicBoolean s_initialized = new AtomicBoolean();

    public static void initialize(HashMap<String, String> settings, final IAdSdkInitializerListener listener)
    {
        if (listener == null)
        {
            throw new IllegalArgumentException("Listener must be non-null!");
        }

        Globals.runOnUiThread(() -> {
            if (s_initialized.get())
            {
                listener.onComplete(true, "");
                return;
            }
            // Only the first caller in an empty queue starts the SDK; the others wait.
            s_listeners.add(listener);
            if (s_listeners.size() > 1)
            {
                return;
            }
            InneractiveAdManager.initialize(Globals.getActivity().getApplicationContext(), settings.get("appId"), status ->
            {
                boolean success = status == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY;
                s_initialized.set(success);
                ArrayList<IAdSdkInitializerListener> listeners = s_listeners;
                s_listeners = new ArrayList<IAdSdkInitializerListener>(); // Only invoke callbacks once!
                for (IAdSdkInitializerListener l : listeners)
                {
                    l.onComplete(success, success ? "" : status.toString());
                }
            });
        });
    }
}
