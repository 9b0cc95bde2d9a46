// Stand-in for the Amazon Publisher Services SDK: the mediation network of a bid request.
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    public DTBAdNetworkInfo(DTBAdNetwork network) {
    }
}
