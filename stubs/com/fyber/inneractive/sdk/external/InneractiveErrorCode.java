// Stand-in for the Fyber Marketplace SDK: why a request failed.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    SDK_NOT_INITIALIZED
}
