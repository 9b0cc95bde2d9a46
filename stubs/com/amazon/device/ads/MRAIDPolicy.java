// Stand-in for the Amazon Publisher Services SDK: the MRAID policy.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
