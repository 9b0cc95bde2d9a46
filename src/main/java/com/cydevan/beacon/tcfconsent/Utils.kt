/*
 * Helpers for the consent code: the current activity from Globals, whether the app is debuggable,
 * a test-device hash, and readable names for UMP form error codes.
 */
package com.cydevan.beacon.tcfconsent

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.provider.Settings
import com.cydevan.beacon.Globals
import com.google.android.ump.FormError
import java.security.MessageDigest

internal object Utils {
    fun getActivity(): Activity = Globals.getActivity()

    /**
     * True only when the FLAG_DEBUGGABLE bit is set in the application flags.
     */
    fun isDebug(): Boolean = (getActivity().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * The id that UMP accepts as a test device: the MD5 of ANDROID_ID in upper-case hex.
     */
    fun getDeviceHash(): String {
        // A missing ANDROID_ID hashes the empty string instead of failing.
        val androidId = Settings.Secure.getString(getActivity().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val digest = MessageDigest.getInstance("MD5").digest(androidId.toByteArray())
        // Each of the 16 digest bytes becomes two upper-case hex digits, so the result always has
        // 32 characters. %02X keeps leading zeros, so byte 0x0A gives 0A, and a negative byte is
        // formatted unsigned.
        return digest.joinToString("") { "%02X".format(it) }
    }

    /**
     * Maps the four UMP FormError codes to their names. Any other code keeps its number, so 7
     * gives UNKNOWN(7).
     */
    fun getErrorCode(code: Int): String = when (code) {
        FormError.ErrorCode.INTERNAL_ERROR -> "INTERNAL_ERROR"
        FormError.ErrorCode.INTERNET_ERROR -> "INTERNET_ERROR"
        FormError.ErrorCode.INVALID_OPERATION -> "INVALID_OPERATION"
        FormError.ErrorCode.TIME_OUT -> "TIME_OUT"
        else -> "UNKNOWN($code)"
    }
}
