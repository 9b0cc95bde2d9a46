// Stand-in for the Mintegral SDK: the ids of a unit.
package com.mbridge.msdk.out;

public class MBridgeIds {
    public MBridgeIds(String placementId, String unitId) {
    }
}
