// Stand-in for the AppLovin MAX SDK: the start of an ad request.
package com.applovin.mediation;

public interface MaxAdRequestListener {
    void onAdRequestStarted(String adUnitId);
}
