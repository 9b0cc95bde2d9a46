/*
 * Returns the Vungle bidding token, fetched with the current activity as context.
 */
package com.cydevan.beacon.ads;

import com.cydevan.beacon.Globals;
import com.vungle.ads.VungleAds;

class VungleSdk
{
    static String getBidderToken()
    {
        return VungleAds.getBiddingToken(Globals.getActivity());
    }
}
