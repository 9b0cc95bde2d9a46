/*
 * Declares the callbacks a billing provider answers through: a successful start with catalog text
 * or an error message, the restore outcome, and each purchase's status and data.
 */
package com.cydevan.beacon;

public class GooglePlayBillingProvider {

    public interface Listener {
        void onInitializeSuccess(String catalogInfo);
        void onInitializeError(String message);
        void onRestoreSuccess();
        void onRestoreError();
        void onPurchase(int purchaseStatus, String sku, String purchaseToken, String receipt, String signature);
    }
}
