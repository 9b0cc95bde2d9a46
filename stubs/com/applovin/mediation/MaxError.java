// Stand-in for the AppLovin MAX SDK: an ad error.
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
