package com.cydevan.beacon.ads;

import com.cydevan.test.Natives;
import com.cydevan.test.ShadowAdsSdkNativeListener;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * Drives adapters as the native side does: after the app has started, an adapter is created and
 * handed the native bridge listener (handle 9), whose natives the shadow records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdsSdkNativeListener.class)
public abstract class AdapterTestBase {
    protected AppActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.setupActivity(AppActivity.class);
        Natives.calls.clear();
    }

    protected static <T extends AdsSdkBase> T created(T adapter) {
        adapter.setListener(new AdsSdkNativeListener(9));
        return adapter;
    }

    /**
     * Makes a call from the game's own thread, as the native side does, and waits for it.
     */
    protected static void fromGameThread(Runnable call) throws InterruptedException {
        Thread gameThread = new Thread(call);
        gameThread.start();
        gameThread.join();
    }

    protected static HashMap<String, String> config(String... keysAndValues) {
        HashMap<String, String> config = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            config.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return config;
    }
}
