/*
 * Consent error kinds, each carrying the integer code reported for it.
 */
package com.cydevan.beacon.tcfconsent

enum class ErrorCode(val code: Int) {
    NATIVE(1),
    NOT_INITIALIZED(2),
    DIALOG_NOT_AVAILABLE(3),
    DIALOG_NOT_REQUIRED(4)
}
