/*
 * Consent callbacks: a status on success; a status, an error code and an optional message on
 * error; and a notice that the dialog is showing.
 */
package com.cydevan.beacon.tcfconsent

interface Listener {
    fun onSuccess(status: Int)

    fun onError(status: Int, code: Int, message: String?)

    fun onDialogShowing()
}
