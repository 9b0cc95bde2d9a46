// Stand-in for the Mintegral SDK: the bidder token call.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import java.util.UUID;

public class BidManager {
    public static String getBuyerUid(Context context) {
        return "mbridge-" + UUID.randomUUID();
    }
}
