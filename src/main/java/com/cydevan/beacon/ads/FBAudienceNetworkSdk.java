/*
 * Reads the Audience Network bidder token for the current activity and returns it.
 */
package com.cydevan.beacon.ads;

import com.cydevan.beacon.Globals;
import com.facebook.ads.BidderTokenProvider;

class FBAudienceNetworkSdk
{
    static String getBidderToken()
    {
        return BidderTokenProvider.getBidderToken(Globals.getActivity());
    }
}
