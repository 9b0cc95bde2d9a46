// Stand-in for the Vungle (Liftoff Monetize) SDK: the bidder token call.
package com.vungle.ads;

import android.content.Context;

import java.util.UUID;

public class VungleAds {
    public static String getBiddingToken(Context context) {
        return "vungle-" + UUID.randomUUID();
    }
}
