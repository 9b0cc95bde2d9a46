// Stand-in for the Amazon Publisher Services SDK: a bid.
package com.amazon.device.ads;

public class DTBAdResponse {
}
