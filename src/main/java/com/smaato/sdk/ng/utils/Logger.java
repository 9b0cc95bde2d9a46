/*
 * Logs errors, writing the text null when the message is null.
 */
package com.smaato.sdk.ng.utils;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message == null ? "null" : message);
    }
}
