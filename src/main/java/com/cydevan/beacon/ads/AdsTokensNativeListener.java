/*
 * Forwards a tokens string to a native method on the app thread, passing back the opaque value
 * given at construction.
 */
package com.cydevan.beacon.ads;

import com.cydevan.beacon.Globals;

class AdsTokensNativeListener implements IAdsTokensListener
{
    private long _data;

    public AdsTokensNativeListener(long data) {
        _data = data;
    }

    @Override
    public void onComplete(String tokens) {
        Globals.runOnAppThread(()-> {
            onTokensReceived(tokens, _data);
        });
    }

    private native void onTokensReceived(String tokens, long data);
}
