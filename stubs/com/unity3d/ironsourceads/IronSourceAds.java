// Stand-in for the ironSource SDK: the SDK's start answers on the main thread; it needs an app key.
package com.unity3d.ironsourceads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class IronSourceAds {
    public static void init(Context context, InitRequest request, InitListener listener) {
        Log.i("ironSource", "init " + request.appKey);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request.appKey == null || request.appKey.isEmpty()) {
                listener.onInitFailed(new IronSourceError(501, "Invalid app key"));
            } else {
                listener.onInitSuccess();
            }
        });
    }
}
