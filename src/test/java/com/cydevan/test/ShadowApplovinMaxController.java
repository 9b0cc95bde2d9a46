/*
 * Replaces the controller's static native callbacks with Natives recordings, each under a short
 * name and with its arguments in declaration order, so tests can match the ad events the
 * controller emits.
 */
package com.cydevan.test;

import org.cocos2dx.cpp.ApplovinMaxController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ApplovinMaxController.class)
public class ShadowApplovinMaxController {
    @Implementation
    protected static void onAdReadyCallback(String adUnitId, String adFormat, String networkName, String networkPlatform, double revenue) {
        Natives.record("ready", adUnitId, adFormat, networkName, networkPlatform, revenue);
    }

    @Implementation
    protected static void onAdRequestedCallback(String adUnitId, String adFormat) {
        Natives.record("requested", adUnitId, adFormat);
    }

    /**
     * Arguments keep this method's order, format before ad unit id, which is the order the revenue
     * expectations use.
     */
    @Implementation
    protected static void onAdRevenueCallback(String adFormat, String networkName, String adUnitId, String networkPlatform, double revenue, int adType) {
        Natives.record("revenue", adFormat, networkName, adUnitId, networkPlatform, revenue, adType);
    }

    @Implementation
    protected static void onAdStatusCallback(String dismissType) {
        Natives.record("status", dismissType);
    }

    @Implementation
    protected static void onAdSdkInitCallback() {
        Natives.record("sdkInit");
    }
}
