package com.cydevan.beacon.tcfconsent

import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlin.jvm.JvmStatic

@Suppress("unused")
object Consent {
    private const val TAG = "BeaconConsentSDK"

    /**
     * The default instance has enabled false, which means no debug override; the other fields are
     * read only when enabled is true.
     */
    private data class DebugSettings(
        val enabled: Boolean = false,
        val deviceHash: String = "",
        val isChild: Boolean = false,
        val isConsentLocation: Boolean = false,
        val clearData: Boolean = false
    )

    /**
     * True only after the latest requestConsentInfoUpdate succeeded. It is false before the first
     * call, during a call and after a failure.
     */
    private var isInitialized = false
    private var debugSettings = DebugSettings()

    /**
     * Sets an override for debug settings when initializing TCF consent using Google UMP and what location to force consent
     * requirement as.
     *
     * Settings only apply when TCF consent is initialized again through [initialize].
     *
     * Use this setting for debugging purposes only
     *
     * @param isChild For consent requirements, child treatment presented to user
     * @param isConsentLocation For consent requirements, what location to force consent requirement as
     * @param clearData For consent requirements, whether to delete consent data from Google UMP
     */
    @JvmStatic
    fun setDebugSettings(
        isChild: Boolean,
        isConsentLocation: Boolean,
        clearData: Boolean
    ) {
        // Only warns; the settings are still stored outside debug builds.
        if (!Utils.isDebug()) {
            Log.w(TAG, "Attempting to configure debug settings on a non-development environment. This operation is supported but may not be desirable.")
        }

        Log.i(TAG, "Configuring debug settings: $debugSettings.")

        // The hint matters only after an earlier initialize, since settings are read solely inside
        // initialize.
        if (isInitialized && Log.isEnabled() && Utils.isDebug()) {
            Log.d(TAG, "Initialize TCF consent again to apply these settings.")
        }

        // Update debug settings
        debugSettings = DebugSettings(
            enabled = true,
            deviceHash = Utils.getDeviceHash(),
            isChild = isChild,
            isConsentLocation = isConsentLocation,
            clearData = clearData
        )
    }

    /**
     * Clears any previous debug settings configured using [setDebugSettings].
     *
     * Changes only apply when TCF consent is initialized again through [initialize].
     *
     * Use this setting for debugging purposes only.
     */
    @JvmStatic
    fun clearDebugSettings() {
        Log.i(TAG, "Clearing debug settings.")

        if (isInitialized && Log.isEnabled() && Utils.isDebug()) {
            Log.d(TAG, "Initialize TCF consent again to apply these settings.")
        }

        // Clear debug settings
        debugSettings = DebugSettings()
    }

    /**
     * Initialize TCF consent using Google UMP.
     *
     * @param isChild For ad requests, whether this is a child (true) or adult (false); overridden by enabled debug settings
     */
    @JvmStatic
    fun initialize(isChild: Boolean, listener: Listener) {
        Log.i(TAG, "Initializing TCF consent with Google UMP.")

        // Initialization is now in progress
        isInitialized = false

        // Get consent information
        val consentInformation: ConsentInformation
        // Fetched for the current activity on every call rather than cached in this object.
        consentInformation = UserMessagingPlatform.getConsentInformation(Utils.getActivity())

        val debugParams: ConsentDebugSettings?

        // Enabled debug settings override the child treatment passed in
        var tagForUnderAgeOfConsent = isChild

        if (debugSettings.enabled) {
            // clearData persists until clearDebugSettings, so every initialize in that state wipes
            // the stored UMP consent before requesting a new update.
            if (debugSettings.clearData) {
                if (Log.isEnabled() && Utils.isDebug()) {
                    Log.d(TAG, "Deleting consent data from Google UMP.")
                }

                consentInformation.reset()
            }

            if (Log.isEnabled() && Utils.isDebug()) {
                Log.d(TAG, "Applying debug settings for Google UMP: $debugSettings.")
            }

            // The debug child flag replaces the caller's isChild whenever debug settings are
            // enabled, even if the caller passed true.
            tagForUnderAgeOfConsent = debugSettings.isChild

            debugParams = ConsentDebugSettings.Builder(Utils.getActivity())
                .setDebugGeography(
                    if (debugSettings.isConsentLocation) {
                        ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                    } else {
                        ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA
                    }
                )
                .addTestDeviceHashedId(debugSettings.deviceHash)
                .build()
        } else {
            debugParams = null
        }

        // Set consent parameters
        val consentParams = ConsentRequestParameters.Builder()

        if (debugParams != null) {
            consentParams.setConsentDebugSettings(debugParams)
        }

        // Always sent, whether or not debug settings are enabled.
        consentParams.setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent) // For any ad requests

        // Consent information update success callback
        val successListener =
            ConsentInformation.OnConsentInfoUpdateSuccessListener {
                Log.i(TAG, "Successfully initialized Google UMP.")

                // Firebase consent mode is only switched on after a successful update; the failure
                // path leaves it as it was.
                if (!Inspector.getFirebaseConsentMode()) {
                    Inspector.setFirebaseConsentMode(true)
                }

                // Initialization is now complete
                isInitialized = true

                // Set before notifying so that the listener can call showDialog or the status
                // checks straight away.
                listener.onSuccess(consentInformation.getConsentStatus())
            }

        // Consent information update failure callback
        val failureListener =
            ConsentInformation.OnConsentInfoUpdateFailureListener { e ->
                Log.e(TAG, "Failed to initialize Google UMP: ${Utils.getErrorCode(e.getErrorCode())}: ${e.message}")

                // Initialization is now incomplete
                isInitialized = false

                // The status reported here is whatever UMP currently holds, which may be from an
                // earlier session.
                listener.onError(consentInformation.getConsentStatus(), ErrorCode.NATIVE.code, e.message)
            }

        // Update consent information
        consentInformation.requestConsentInfoUpdate(Utils.getActivity(), consentParams.build(), successListener, failureListener)
    }

    /**
     * Show TCF consent dialog using Google UMP.
     *
     * Setting [isOptionsDialog] to false shows an onboarding consent dialog using Google UMP, and to true shows an
     * options consent dialog using Google UMP.
     *
     * [Listener.onDialogShowing] is invoked right before the dialog is shown.
     */
    @JvmStatic
    fun showDialog(isOptionsDialog: Boolean, listener: Listener) {
        Log.i(TAG, "Showing TCF ${if (isOptionsDialog) "options" else "onboarding"} consent dialog with Google UMP.")

        // Get consent information
        val consentInformation = UserMessagingPlatform.getConsentInformation(Utils.getActivity())

        // Check if initialized
        if (!isInitialized) {
            Log.e(TAG, "Failed to show Google UMP dialog because TCF consent was not initialized.")
            listener.onError(consentInformation.getConsentStatus(), ErrorCode.NOT_INITIALIZED.code, "TCF consent was not initialized")
            return
        }

        // Check if dialog is available
        if (!consentInformation.isConsentFormAvailable()) {
            Log.e(TAG, "Failed to show Google UMP dialog because no dialog was available.")
            listener.onError(consentInformation.getConsentStatus(), ErrorCode.DIALOG_NOT_AVAILABLE.code, "TCF consent dialog not available")
            return
        }

        // Check if options dialog is required
        if (isOptionsDialog && consentInformation.getPrivacyOptionsRequirementStatus() != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            Log.w(TAG, "Attempting to show Google UMP options dialog when not required. This operation is supported but may not be desirable.")
        }
        // Check if onboarding dialog is required
        else if (!isOptionsDialog && consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            Log.w(TAG, "Failed to show Google UMP dialog because consent was not required.")
            listener.onError(consentInformation.getConsentStatus(), ErrorCode.DIALOG_NOT_REQUIRED.code, "TCF consent dialog is not required")
            return
        }

        // Load and show the dialog on the UI thread
        Utils.getActivity().runOnUiThread {
            if (Log.isEnabled() && Utils.isDebug()) {
                Log.d(TAG, "Moved Google UMP dialog loading and showing operation to UI thread.")
            }

            // Load consent form
            UserMessagingPlatform.loadConsentForm(
                Utils.getActivity(),
                { consentForm ->
                    if (Log.isEnabled() && Utils.isDebug()) {
                        Log.d(TAG, "Successfully loaded Google UMP dialog.")
                    }

                    // Fires only after the form has loaded, so a load failure reaches onError
                    // without any onDialogShowing first.
                    listener.onDialogShowing()

                    // Show consent form
                    consentForm.show(Utils.getActivity()) { e ->
                        // Dismissal success
                        if (e == null) {
                            Log.i(TAG, "Successfully showed and dismissed Google UMP dialog.")

                            // Reports the status after dismissal, so callers see the outcome of
                            // the user's choice.
                            listener.onSuccess(consentInformation.getConsentStatus())
                        }
                        // Dismissal failure
                        else {
                            Log.e(TAG, "Failed to show or dismiss Google UMP dialog: ${Utils.getErrorCode(e.getErrorCode())}: ${e.message}")
                            listener.onError(consentInformation.getConsentStatus(), ErrorCode.NATIVE.code, e.message)
                        }
                    }
                }
            ) { e ->
                Log.e(TAG, "Failed to load Google UMP dialog: ${Utils.getErrorCode(e.getErrorCode())}: ${e.message}")
                listener.onError(consentInformation.getConsentStatus(), ErrorCode.NATIVE.code, e.message)
            }
        }
    }

    /**
     * Check if TCF onboarding consent dialog is required using Google UMP.
     */
    @JvmStatic
    fun isDialogRequired(): Boolean {
        // Check if initialized
        if (!isInitialized) {
            Log.e(TAG, "Failed to check if TCF onboarding consent dialog is required because TCF consent was not initialized.")
            // Unknown state is treated as requiring the dialog, so callers lean towards asking for
            // consent.
            return true
        }

        // Get consent information
        val consentInformation: ConsentInformation =
            UserMessagingPlatform.getConsentInformation(Utils.getActivity())

        // Any status other than OBTAINED or NOT_REQUIRED, including UNKNOWN, counts as required.
        return consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.OBTAINED && consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

    /**
     * Check if TCF options consent dialog is required using Google UMP.
     */
    @JvmStatic
    fun isOptionsDialogRequired(): Boolean {
        // Check if initialized
        if (!isInitialized) {
            Log.e(TAG, "Failed to check if TCF options consent dialog is required because TCF consent was not initialized.")
            // Same fallback as isDialogRequired: without initialization the options dialog is
            // reported as required.
            return true
        }

        // Get consent information
        val consentInformation = UserMessagingPlatform.getConsentInformation(Utils.getActivity())

        // Only an explicit NOT_REQUIRED returns false; an unknown requirement status counts as
        // required.
        return consentInformation.getPrivacyOptionsRequirementStatus() != ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED
    }

    /**
     * Get TCF consent status using Google UMP.
     */
    @JvmStatic
    fun getStatus(): Int {
        // Check if initialized
        if (!isInitialized) {
            Log.e(TAG, "Failed to get TCF consent status because TCF consent was not initialized.")
            // Callers get UNKNOWN instead of a live UMP status until an initialize call has
            // succeeded.
            return ConsentInformation.ConsentStatus.UNKNOWN
        }

        // Get consent information
        val consentInformation = UserMessagingPlatform.getConsentInformation(Utils.getActivity())

        return consentInformation.getConsentStatus()
    }
}
