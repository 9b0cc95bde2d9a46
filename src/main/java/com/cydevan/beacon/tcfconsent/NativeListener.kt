package com.cydevan.beacon.tcfconsent

import com.cydevan.beacon.Globals

/**
 * Passes each answer to native code on the app thread, with the handle passed back unchanged.
 */
class NativeListener(private val handle: Long) : Listener {
    override fun onSuccess(status: Int) {
        Globals.runOnAppThread { onSuccess(handle, status) }
    }

    override fun onError(status: Int, code: Int, message: String?) {
        Globals.runOnAppThread { onError(handle, status, code, message) }
    }

    override fun onDialogShowing() {
        Globals.runOnAppThread { onDialogShowing(handle) }
    }

    private external fun onSuccess(handle: Long, status: Int)

    private external fun onError(handle: Long, status: Int, code: Int, message: String?)

    private external fun onDialogShowing(handle: Long)
}
