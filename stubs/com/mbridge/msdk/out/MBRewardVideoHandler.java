// Stand-in for the Mintegral SDK: a rewarded video unit. A load answers on the main thread and makes it
// ready; a show plays the video to its end and closes, as a user watching it would.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MBRewardVideoHandler {
    private static final Handler s_main = new Handler(Looper.getMainLooper());

    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i("Mintegral", "load");
        loadVideo();
    }

    void loadVideo() {
        s_main.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        s_main.post(() -> {
            if (listener != null) {
                listener.onAdShow(ids);
                listener.onVideoComplete(ids);
                listener.onAdClose(ids, new RewardInfo(true));
            }
        });
    }
}
