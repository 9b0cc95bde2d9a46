// Stand-in for the ironSource SDK: the answer to the SDK's start.
package com.unity3d.ironsourceads;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InitListener {
    void onInitFailed(IronSourceError error);

    void onInitSuccess();
}
