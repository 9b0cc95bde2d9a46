// Stand-in for Unity Ads: the bidder token call.
package com.unity3d.ads;

import java.util.UUID;

public class UnityAds {
    public static String getToken() {
        return "unity-" + UUID.randomUUID();
    }
}
