// Stand-in for the Amazon Publisher Services SDK: a bid request's error.
package com.amazon.device.ads;

public class AdError {
}
