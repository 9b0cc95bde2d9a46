// Stand-in for Meta Audience Network: the bidder token call.
package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

public class BidderTokenProvider {
    public static String getBidderToken(Context context) {
        return "fan-" + UUID.randomUUID();
    }
}
