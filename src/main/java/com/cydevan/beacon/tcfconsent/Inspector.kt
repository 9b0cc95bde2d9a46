/*
 * Stores one boolean in a private preferences file. Reads give false until a value is written.
 * apply writes to disk in the background, but it updates the in-memory copy at once, so a read in
 * the same process right after a write already sees the new value.
 */
package com.cydevan.beacon.tcfconsent

import android.content.Context

/**
 * Keeps whether Firebase runs in consent mode in the app's preferences.
 */
internal object Inspector {
    private const val PREFS = "beacon_consent"
    private const val KEY_FIREBASE_CONSENT_MODE = "firebase_consent_mode"

    private fun prefs() = Utils.getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getFirebaseConsentMode(): Boolean = prefs().getBoolean(KEY_FIREBASE_CONSENT_MODE, false)

    fun setFirebaseConsentMode(enabled: Boolean) {
        prefs().edit().putBoolean(KEY_FIREBASE_CONSENT_MODE, enabled).apply()
    }
}
