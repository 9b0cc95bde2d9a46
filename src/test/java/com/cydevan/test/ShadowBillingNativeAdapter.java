/*
 * Records the native callbacks of GooglePlayBillingProviderNativeAdapter in Natives instead of
 * calling into the game. Each entry starts with the self handle it was given, followed by the
 * callback's other arguments, so a test can see which native object each result was meant for.
 */
package com.cydevan.test;

import com.cydevan.beacon.GooglePlayBillingProviderNativeAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePlayBillingProviderNativeAdapter.class)
public class ShadowBillingNativeAdapter {
    @Implementation
    protected void onInitializeSuccess(long self, String catalogInfo) {
        Natives.record("onInitializeSuccess", self, catalogInfo);
    }

    @Implementation
    protected void onInitializeError(long self, String message) {
        Natives.record("onInitializeError", self, message);
    }

    @Implementation
    protected void onRestoreSuccess(long self) {
        Natives.record("onRestoreSuccess", self);
    }

    @Implementation
    protected void onRestoreError(long self) {
        Natives.record("onRestoreError", self);
    }

    /**
     * Every purchase detail is kept, including the receipt and the signature.
     */
    @Implementation
    protected void onPurchase(long self, int purchaseStatus, String sku, String purchaseToken, String receipt, String signature) {
        Natives.record("onPurchase", self, purchaseStatus, sku, purchaseToken, receipt, signature);
    }
}
