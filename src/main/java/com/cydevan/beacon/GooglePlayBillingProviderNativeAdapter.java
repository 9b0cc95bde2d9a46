/*
 * Relays billing listener callbacks to native code. Each Java callback posts a Runnable through
 * Globals.runOnAppThread, and that Runnable calls the matching native method with the stored
 * handle. Every callback reads the one shared handle `_self`. After dispose sets it to zero,
 * callbacks that run later do nothing.
 */
package com.cydevan.beacon;

public class GooglePlayBillingProviderNativeAdapter implements GooglePlayBillingProvider.Listener {

    /**
     * Handle handed back to native code as the first argument of every native call. Zero means
     * disposed.
     */
    private long _self;

    public GooglePlayBillingProviderNativeAdapter(long self) {
        _self = self;
    }

    public void dispose() {
        // Runnables that are already queued still run, but they see zero and skip the native call.
        _self = 0;
    }

    @Override
    public void onInitializeSuccess(final String catalogInfo) {
        Globals.runOnAppThread(new Runnable() {
            @Override
            public void run() {
                // The check runs on the app thread when the Runnable executes, not when it is
                // posted. A dispose between posting and running therefore still suppresses the
                // call.
                if (_self != 0) {
                    onInitializeSuccess(_self, catalogInfo);
                }
            }
        });
    }

    @Override
    public void onInitializeError(final String message) {
        Globals.runOnAppThread(new Runnable() {
            @Override
            public void run() {
                if (_self != 0) {
                    onInitializeError(_self, message);
                }
            }
        });
    }

    @Override
    public void onRestoreSuccess() {
        Globals.runOnAppThread(new Runnable() {
            @Override
            public void run() {
                if (_self != 0) {
                    onRestoreSuccess(_self);
                }
            }
        });
    }

    @Override
    public void onRestoreError() {
        Globals.runOnAppThread(new Runnable() {
            @Override
            public void run() {
                if (_self != 0) {
                    onRestoreError(_self);
                }
            }
        });
    }

    @Override
    public void onPurchase(
        final int              purchaseStatus,
        final String           sku,
        final String           purchaseToken,
        final String           receipt,
        final String           signature) {
            Globals.runOnAppThread(new Runnable() {
                @Override
                public void run() {
                    if (_self != 0) {
                        // All five purchase values are captured as finals and passed through
                        // unchanged.
                        onPurchase(_self, purchaseStatus, sku, purchaseToken, receipt, signature);
                    }
                }
            });
    }

    /**
     * The native methods take the handle explicitly, so the native side can tell which adapter a
     * callback came from.
     */
    public native void onInitializeSuccess(long self, String catalogInfo);
    public native void onInitializeError(long self, final String message);
    public native void onRestoreSuccess(long self);
    public native void onRestoreError(long self);
    public native void onPurchase(
        long                 self,
        int                  purchaseStatus,
        String               sku,
        String               purchaseToken,
        String               receipt,
        String               signature);
}
