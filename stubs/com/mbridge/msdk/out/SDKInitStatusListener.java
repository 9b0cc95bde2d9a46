// Stand-in for the Mintegral SDK: the answer to the SDK's start.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String error);
}
