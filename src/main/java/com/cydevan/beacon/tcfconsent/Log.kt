/*
 * A thin wrapper over android.util.Log. isEnabled checks DEBUG level for the fixed SDK tag, while
 * each logging call takes its own tag.
 */
package com.cydevan.beacon.tcfconsent

internal object Log {
    private const val TAG = "BeaconConsentSDK"

    fun isEnabled(): Boolean = android.util.Log.isLoggable(TAG, android.util.Log.DEBUG)

    fun i(tag: String, message: String) = android.util.Log.i(tag, message)

    fun w(tag: String, message: String) = android.util.Log.w(tag, message)

    fun d(tag: String, message: String) = android.util.Log.d(tag, message)

    fun e(tag: String, message: String) = android.util.Log.e(tag, message)
}
