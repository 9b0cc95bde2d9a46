// Stand-in for the Fyber Marketplace SDK: the reward of a rewarded unit.
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot adSpot);
}
