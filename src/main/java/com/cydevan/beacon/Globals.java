package com.cydevan.beacon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Globals {

    private static Activity s_activity;
    private static final Handler s_mainHandler = new Handler(Looper.getMainLooper());

    public static Activity getActivity() {
        return s_activity;
    }

    public static void setActivity(Activity activity) {
        s_activity = activity;
    }

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            s_mainHandler.post(runnable);
        }
    }

    /**
     * Always queues on the app's main thread, even when called from it.
     */
    public static void runOnAppThread(Runnable runnable) {
        s_mainHandler.post(runnable);
    }
}
