// Stand-in for the Fyber Marketplace SDK: starts the SDK on the main thread; an app id is a number.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InneractiveAdManager {
    private static boolean s_initialized;

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean valid = appId != null && appId.matches("[0-9]+");
            s_initialized = s_initialized || valid;
            listener.onFyberMarketplaceInitialized(valid
                    ? OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY
                    : OnFyberMarketplaceInitializedListener.FyberInitStatus.INVALID_APP_ID);
        });
    }

    static boolean wasInitialized() {
        return s_initialized;
    }
}
