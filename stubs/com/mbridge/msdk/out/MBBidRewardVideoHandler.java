// Stand-in for the Mintegral SDK: a rewarded video unit loaded from a bid's markup.
package com.mbridge.msdk.out;

import android.util.Log;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void loadFromBid(String markup) {
        Log.i("Mintegral", "load from bid " + markup);
        loadVideo();
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid() {
        show();
    }
}
