/*
 * Receives a token string; AdMobSdk passes null when no token was generated.
 */
package com.cydevan.beacon.ads;

interface IAdsTokensListener
{
    void onComplete(String tokens);
}
