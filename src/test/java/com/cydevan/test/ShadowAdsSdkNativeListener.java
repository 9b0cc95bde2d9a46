/*
 * Replaces the native callbacks of AdsSdkNativeListener with one Natives recording per call, so
 * the ad adapter tests can read them back through heard().
 */
package com.cydevan.test;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.cydevan.beacon.ads.AdsSdkNativeListener")
public class ShadowAdsSdkNativeListener {
    @Implementation
    protected void onReady(boolean ready, long data) {
        Natives.record("ready", ready, data);
    }

    @Implementation
    protected void onShown(long data) {
        Natives.record("shown", data);
    }

    @Implementation
    protected void onHidden(boolean completed, long data) {
        Natives.record("hidden", completed, data);
    }

    @Implementation
    protected void onClicked(long data) {
        Natives.record("clicked", data);
    }

    @Implementation
    protected void onError(int code, String message, long data) {
        // The message is left out, so errors are matched by code and data alone.
        Natives.record("error", code, data);
    }
}
