// Stand-in for the Fyber Marketplace SDK: the events of a video's player.
package com.fyber.inneractive.sdk.external;

public interface VideoContentListener {
    void onCompleted();

    void onPlayerError();

    void onProgress(int time, int duration);
}
