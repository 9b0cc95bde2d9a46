// Stand-in for Google Mobile Ads: the formats a bidder token can be asked for.
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER, INTERSTITIAL, REWARDED, REWARDED_INTERSTITIAL
}
