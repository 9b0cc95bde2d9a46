/*
 * Returns Mintegral's buyer uid for the current activity as the bidder token.
 */
package com.cydevan.beacon.ads;

import com.cydevan.beacon.Globals;
import com.mbridge.msdk.mbbid.out.BidManager;

class MintegralSdk
{
    static String getBidderToken()
    {
        return BidManager.getBuyerUid(Globals.getActivity());
    }
}
