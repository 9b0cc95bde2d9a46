// Stand-in for Google's User Messaging Platform (UMP). Consent is kept in the app's preferences:
// in the EEA (forced by the debug geography) it is required until a form records it as obtained,
// elsewhere it is not required. The app has a form configured, so one is available once updated.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final String KEY_UPDATED = "updated";
    private static final String KEY_EEA = "eea";
    private static final String KEY_OBTAINED = "obtained";

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    public static class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
        // The real UMP works out the user's region itself. Here the EEA comes only from the debug
        // geography, an under-age tag turns it off, and the failure listener is never called.
        boolean eea = params.debugSettings != null && !params.underAgeOfConsent
                && params.debugSettings.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
        prefs.edit().putBoolean(KEY_UPDATED, true).putBoolean(KEY_EEA, eea).apply();
        new Handler(Looper.getMainLooper()).post(successListener::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        if (!prefs.getBoolean(KEY_UPDATED, false)) {
            return ConsentStatus.UNKNOWN;
        }
        if (!prefs.getBoolean(KEY_EEA, false)) {
            return ConsentStatus.NOT_REQUIRED;
        }
        return prefs.getBoolean(KEY_OBTAINED, false) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    public boolean isConsentFormAvailable() {
        return prefs.getBoolean(KEY_UPDATED, false);
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (!prefs.getBoolean(KEY_UPDATED, false)) {
            return PrivacyOptionsRequirementStatus.UNKNOWN;
        }
        return prefs.getBoolean(KEY_EEA, false) ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    public void reset() {
        prefs.edit().clear().apply();
    }

    void recordObtained() {
        prefs.edit().putBoolean(KEY_OBTAINED, true).apply();
    }
}
