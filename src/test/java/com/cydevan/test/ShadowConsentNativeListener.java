/*
 * Turns the three callbacks of the tcfconsent NativeListener into Natives recordings; onError
 * keeps status, code and message, which lets ConsentTest match the error text.
 */
package com.cydevan.test;

import com.cydevan.beacon.tcfconsent.NativeListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeListener.class)
public class ShadowConsentNativeListener {
    @Implementation
    protected void onSuccess(long handle, int status) {
        Natives.record("onSuccess", handle, status);
    }

    @Implementation
    protected void onError(long handle, int status, int code, String message) {
        Natives.record("onError", handle, status, code, message);
    }

    @Implementation
    protected void onDialogShowing(long handle) {
        Natives.record("onDialogShowing", handle);
    }
}
