/*
 * Fetches ad-personalization topics from the Android Privacy Sandbox Topics service and converts
 * them into the SDK's own Topic models for a callback. getTopics checks the Android release and
 * ad-services extension level, builds a request named after the app's package, and reports either
 * a de-duplicated topic list or null, the list arriving on a worker thread once the service
 * answers.
 */
package com.smaato.sdk.ng.provider;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.Build;
import android.os.OutcomeReceiver;
import android.os.ext.SdkExtensions;

import com.smaato.sdk.ng.models.Topic;
import com.smaato.sdk.ng.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TopicsApiImpl implements TopicProvider {
    private final String tag = "TopicsApiImpl";

    @Override
    public void getTopics(Context context, TopicProvider.Callback callback) {
        // With a null context or callback the method returns without ever calling back.
        if(context == null || callback == null) {
            return;
        }

        // The Topics API needs Android 14 and ad-services extension 4 or later; older devices get
        // a null result at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES) >= 4) {
            TopicsManager topicsManager = context.getSystemService(TopicsManager.class);
            // A new cached pool is made on every call, and the service's result callbacks run on
            // its threads.
            ExecutorService executor = Executors.newCachedThreadPool();
            GetTopicsRequest.Builder getTopicsRequestBuilder = new GetTopicsRequest.Builder();
            getTopicsRequestBuilder.setAdsSdkName(context.getPackageName());
            // Asking the service to record this call as an observation needs extension 5 or later.
            if (SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES) >= 5) {
                getTopicsRequestBuilder.setShouldRecordObservation(true);
            }
            if(topicsManager == null) {
                callback.onResult(null);
            } else {
                try {
                    topicsManager.getTopics(getTopicsRequestBuilder.build(), executor, new OutcomeReceiver<GetTopicsResponse, Exception>() {
                        @Override
                        public void onResult(GetTopicsResponse result) {
                            List<Topic> topicList = new ArrayList<>();
                            for (int i = 0; i < result.getTopics().size(); i++) {
                                android.adservices.topics.Topic platformTopic = result.getTopics().get(i);
                                Topic topic = new Topic(platformTopic.getTopicId(), platformTopic.getTaxonomyVersion(), "Chromium Topics API taxonomy");
                                // contains relies on Topic's equals, so repeated id and taxonomy
                                // pairs are kept once.
                                if(!topicList.contains(topic)) {
                                    topicList.add(topic);
                                }
                            }
                            callback.onResult(topicList);
                        }

                        @Override
                        public void onError(Exception e) {
                            Logger.e(tag, e.getMessage());
                            callback.onResult(null);
                            OutcomeReceiver.super.onError(e);
                        }
                    });
                } catch (Exception exception) {
                    // A synchronous failure from getTopics reports null on the calling thread.
                    Logger.e(tag, exception.getMessage());
                    callback.onResult(null);
                }
            }
        } else {
            callback.onResult(null);
        }
    }
}
