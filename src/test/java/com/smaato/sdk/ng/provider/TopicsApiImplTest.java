/*
 * Tests TopicsApiImpl against a faked platform: one shadow sets the AdServices extension level,
 * and another answers topic requests with a chosen list or error on the executor it is given. Each
 * test sets these statics, then topics() blocks until the callback delivers. The cases cover
 * conversion and de-duplication, null input, a platform error and too low an extension level.
 */
package com.smaato.sdk.ng.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.OutcomeReceiver;
import android.os.ext.SdkExtensions;

import com.smaato.sdk.ng.models.Topic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TopicsApiImplTest.ShadowSdkExtensions.class, TopicsApiImplTest.ShadowTopicsManager.class})
public class TopicsApiImplTest {
    // Name expected on every converted topic.
    private static final String TAXONOMY = "Chromium Topics API taxonomy";

    /** The platform's AdServices extension level, which Robolectric lacks. */
    @Implements(SdkExtensions.class)
    public static class ShadowSdkExtensions {
        static int adServices;

        @Implementation
        protected static int getExtensionVersion(int extension) {
            // Only the AdServices extension is faked; any other extension reads as 0.
            return extension == SdkExtensions.AD_SERVICES ? adServices : 0;
        }
    }

    /** The platform's topics service: answers on the given executor with its topics or error. */
    @Implements(TopicsManager.class)
    public static class ShadowTopicsManager {
        static List<android.adservices.topics.Topic> topics;
        static Exception error;

        @Implementation
        protected void getTopics(GetTopicsRequest request, Executor executor, OutcomeReceiver<GetTopicsResponse, Exception> receiver) {
            // The answer goes through the caller's executor, so the code under test decides which
            // thread receives it; an error takes precedence over topics.
            executor.execute(() -> {
                if (error != null) {
                    receiver.onError(error);
                } else {
                    receiver.onResult(new GetTopicsResponse.Builder(topics).build());
                }
            });
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void platformWithTopics() {
        // Defaults are level 5, no topics and no error, so each test changes only what it checks.
        ShadowSdkExtensions.adServices = 5;
        ShadowTopicsManager.topics = List.of();
        ShadowTopicsManager.error = null;
    }

    private List<Topic> topics() throws Exception {
        CompletableFuture<List<Topic>> result = new CompletableFuture<>();
        new TopicsApiImpl().getTopics(context, result::complete);
        // Fails with a TimeoutException if the callback is not called within five seconds.
        return result.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void managerTopicsArriveWithoutDuplicatesInFirstSeenOrder() throws Exception {
        ShadowSdkExtensions.adServices = 4;
        ShadowTopicsManager.topics = List.of(new android.adservices.topics.Topic(1, 1, 10), new android.adservices.topics.Topic(1, 2, 20),
                new android.adservices.topics.Topic(1, 3, 10), new android.adservices.topics.Topic(2, 1, 10));
        // Each platform topic (taxonomy version, model version, topic id) becomes Topic(topic id,
        // taxonomy version, TAXONOMY). (1,3,10) repeats topic 10 of taxonomy 1 and is dropped,
        // while (2,1,10) has a different taxonomy version and stays. Level 4 is enough to get
        // topics.
        assertEquals(List.of(new Topic(10, 1, TAXONOMY), new Topic(20, 1, TAXONOMY), new Topic(10, 2, TAXONOMY)), topics());
    }

    @Test
    public void unavailableTopicsGiveNullOrNoCall() throws Exception {
        CompletableFuture<List<Topic>> unanswered = new CompletableFuture<>();
        new TopicsApiImpl().getTopics(null, unanswered::complete);
        new TopicsApiImpl().getTopics(context, null);
        // A null context or a null callback ends without a callback and without throwing.
        assertFalse(unanswered.isDone());

        ShadowTopicsManager.error = new IllegalStateException("topics are off");
        assertNull(topics());

        ShadowSdkExtensions.adServices = 3;
        ShadowTopicsManager.error = null;
        ShadowTopicsManager.topics = List.of(new android.adservices.topics.Topic(1, 1, 10));
        // Below level 4 topics are not read, so the result is null even though the platform has
        // one.
        assertNull(topics());
    }
}
