// Stand-in for Unity Ads: the bidder token, and the SDK's start, which answers on the main thread
// and needs a game id.
package com.unity3d.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class UnityAds {
    private static boolean s_initialized;

    public enum UnityAdsInitializationError {
        INVALID_ARGUMENT
    }

    public static String getToken() {
        return "unity-" + UUID.randomUUID();
    }

    public static boolean isInitialized() {
        return s_initialized;
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        Log.i("UnityAds", "initialize " + gameId + " testMode=" + testMode);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gameId == null || gameId.isEmpty()) {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Game id is empty");
            } else {
                s_initialized = true;
                listener.onInitializationComplete();
            }
        });
    }
}
