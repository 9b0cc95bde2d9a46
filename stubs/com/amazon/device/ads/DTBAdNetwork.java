// Stand-in for the Amazon Publisher Services SDK: the mediation network a bid goes to.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX
}
