/*
 * Bridges ad adapter events to native code. The handle given at construction identifies the native
 * receiver, and each IAdsSdkListener call becomes one native call. Because runOnAppThread always
 * posts, an event raised on the main thread still arrives after the current task ends, never
 * inside it.
 */
package com.cydevan.beacon.ads;

import com.cydevan.beacon.Globals;

class AdsSdkNativeListener implements IAdsSdkListener
{
    /**
     * Opaque native handle. The test base passes 9, which appears as the last argument of every
     * recorded call.
     */
    private long _data;

    public AdsSdkNativeListener(long data) {
        _data = data;
    }

    // Each event goes to native code on the app thread, with _data passed back unchanged.
    @Override
    public void onAdReady(boolean ready) {
        Globals.runOnAppThread(() -> onReady(ready, _data));
    }

    @Override
    public void onAdShown() {
        Globals.runOnAppThread(() -> onShown(_data));
    }

    @Override
    public void onAdHidden(boolean completed) {
        Globals.runOnAppThread(() -> onHidden(completed, _data));
    }

    @Override
    public void onClick() {
        Globals.runOnAppThread(() -> onClicked(_data));
    }

    @Override
    public void onAdError(int code, String message) {
        Globals.runOnAppThread(() -> onError(code, message, _data));
    }

    private native void onReady(boolean ready, long data);
    private native void onShown(long data);
    private native void onHidden(boolean completed, long data);
    private native void onClicked(long data);
    private native void onError(int code, String message, long data);
}
