// Stand-in for the SafeDK runtime's DexBridge: the hook only logs that it ran.
package com.safedk.android.internal;

import android.app.Application;

import com.safedk.android.utils.Logger;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
        Logger.d("SafeDK|DexBridge: appClassOnCreateBefore " + application.getClass().getName());
    }
}
