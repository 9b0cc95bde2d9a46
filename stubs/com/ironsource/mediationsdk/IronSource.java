// Stand-in for the ironSource SDK: demand-only interstitials. A load answers the set listener on the
// main thread with ready for that instance; a show opens the ad and then closes it, as a closing
// user would. An instance is ready while it is loaded and not yet shown.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashSet;

public class IronSource {
    private static final Handler s_main = new Handler(Looper.getMainLooper());
    private static final HashSet<String> s_loaded = new HashSet<>();
    private static ISDemandOnlyInterstitialListener s_listener;

    public static void setMediationType(String mediationType) {
        Log.i("ironSource", "mediation type " + mediationType);
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        s_listener = listener;
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        s_main.post(() -> {
            s_loaded.add(instanceId);
            s_listener.onInterstitialAdReady(instanceId);
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return s_loaded.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        if (!s_loaded.remove(instanceId)) {
            s_main.post(() -> s_listener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "No ads to show")));
            return;
        }
        s_main.post(() -> s_listener.onInterstitialAdOpened(instanceId));
        s_main.post(() -> s_listener.onInterstitialAdClosed(instanceId));
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
