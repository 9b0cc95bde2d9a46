/*
 * Records each tokens callback of AdsTokensNativeListener in Natives, with the token string and
 * the listener data.
 */
package com.cydevan.test;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.cydevan.beacon.ads.AdsTokensNativeListener")
public class ShadowAdsTokensNativeListener {
    @Implementation
    protected void onTokensReceived(String tokens, long data) {
        Natives.record("tokens", tokens, data);
    }
}
