/*
 * Fetches topics for a context and hands the list to a callback instead of returning it.
 */
package com.smaato.sdk.ng.provider;

import android.content.Context;

import com.smaato.sdk.ng.models.Topic;

import java.util.List;

public interface TopicProvider {

    void getTopics(Context context, Callback callback);

    interface Callback {
        void onResult(List<Topic> topics);
    }
}
