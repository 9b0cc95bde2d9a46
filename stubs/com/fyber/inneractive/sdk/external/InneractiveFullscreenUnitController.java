// Stand-in for the Fyber Marketplace SDK: a full-screen unit. show plays the ad on the main thread: the
// impression, the video to its end, the reward when a rewarded listener is set, then the dismissal,
// as a user watching and closing it would. A finishing activity cannot host the player.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private static final int VIDEO_SECONDS = 30;

    private final ArrayList<InneractiveFullscreenVideoContentController> contentControllers = new ArrayList<>();
    private InneractiveFullscreenAdEventsListener eventsListener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void addContentController(InneractiveFullscreenVideoContentController contentController) {
        contentControllers.add(contentController);
    }

    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        eventsListener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
    }

    public void show(Activity activity) {
        InneractiveAdSpotManager.Spot shownSpot = spot;
        shownSpot.ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null || activity.isFinishing()) {
                for (InneractiveFullscreenVideoContentController video : contentControllers) {
                    if (video.listener != null) {
                        video.listener.onPlayerError();
                    }
                }
                return;
            }
            eventsListener.onAdImpression(shownSpot);
            for (InneractiveFullscreenVideoContentController video : contentControllers) {
                if (video.listener != null) {
                    video.listener.onProgress(VIDEO_SECONDS, VIDEO_SECONDS);
                    video.listener.onCompleted();
                }
            }
            if (rewardedListener != null) {
                rewardedListener.onAdRewarded(shownSpot);
            }
            eventsListener.onAdDismissed(shownSpot);
        });
    }
}
