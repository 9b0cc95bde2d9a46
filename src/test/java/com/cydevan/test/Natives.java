package com.cydevan.test;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the game's native side heard: each recording shadow adds "name[args]".
 */
public class Natives {
    public static final List<String> calls = new ArrayList<>();

    /**
     * Runs what the main thread has queued, then hands over and forgets what was heard.
     */
    public static List<String> heard() {
        shadowOf(getMainLooper()).idle();
        List<String> heard = List.copyOf(calls);
        calls.clear();
        return heard;
    }

    static void record(String name, Object... args) {
        calls.add(name + Arrays.toString(args));
    }
}
