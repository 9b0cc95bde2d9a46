/*
 * Robolectric tests that each SDK start is shared by the callers that arrive before it finishes,
 * that every caller is answered once, and that a failed start is tried again. answered() first
 * runs the main looper so that posted work completes, then returns and clears the collected
 * answers. logged() reads and clears the log lines of one tag. Each test starts AppActivity so
 * that Globals holds an activity.
 */
package com.cydevan.beacon.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Each SDK start is shared by its callers; each test here touches one SDK only.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkInitializersTest {
    private final List<String> answers = new ArrayList<>();

    private IAdSdkInitializerListener caller(String name) {
        // Each answer is recorded as name:success:error, for example a:false:INVALID_APP_ID.
        return (success, error) -> answers.add(name + ":" + success + ":" + error);
    }

    private List<String> answered() {
        // Idling runs the work posted to the main looper before the answers are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> answered = List.copyOf(answers);
        answers.clear();
        return answered;
    }

    private static List<String> logged(String tag) {
        List<String> logged = ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
        ShadowLog.clear();
        return logged;
    }

    @Before
    public void startApp() {
        Robolectric.setupActivity(AppActivity.class);
    }

    @Test
    public void fyberStartIsSharedAndRetriedAfterFailure() {
        // The first caller starts the SDK with an invalid app id. The second caller arrives while
        // that start is pending, so its own appId is never used and both callers get the same
        // failure.
        FyberSdkInitializer.initialize(AdapterTestBase.config("appId", "not-a-number"), caller("a"));
        FyberSdkInitializer.initialize(AdapterTestBase.config("appId", "123"), caller("b"));
        assertEquals(List.of("a:false:INVALID_APP_ID", "b:false:INVALID_APP_ID"), answered());

        // The failure left the flag false, so c starts again with a valid id and d joins that
        // start; no answer comes before the looper runs.
        FyberSdkInitializer.initialize(AdapterTestBase.config("appId", "123"), caller("c"));
        FyberSdkInitializer.initialize(AdapterTestBase.config("appId", "123"), caller("d"));
        assertTrue(answers.isEmpty());
        assertEquals(List.of("c:true:", "d:true:"), answered());
        // Once the SDK has started, a caller is answered at once, without idling the looper.
        FyberSdkInitializer.initialize(AdapterTestBase.config("appId", "123"), caller("e"));
        assertEquals(List.of("e:true:"), answers);
    }

    @Test
    public void ironSourceStartSetsConsentsAndIsShared() {
        // The JSON overload parses the settings. An empty appId fails, and gdprEnabled true is
        // logged as consent false, so consent is the inverse of gdprEnabled.
        IronSrcSdkInitializer.initialize("{\"appId\": \"\", \"gdprEnabled\": \"true\"}", caller("a"));
        assertEquals(List.of("a:false:Invalid app key"), answered());
        // The mediation type joins Beacon, the package version 1.0.0, and SDK followed by
        // cydevanSdkVersion, which prints null when absent. The init line carries the empty app
        // id.
        assertEquals(List.of("consent false", "mediation type Beacon1.0.0SDKnull", "init "), logged("ironSource"));

        // A successful start logs coppaEnabled as is_child_directed and ccpaEnabled as do_not_sell
        // metadata before consent. c, queued meanwhile, shares b's start, so its appId other is
        // never logged.
        IronSrcSdkInitializer.initialize("{\"appId\": \"app\", \"coppaEnabled\": \"true\", \"ccpaEnabled\": \"false\","
                + " \"gdprEnabled\": \"false\", \"cydevanSdkVersion\": \"2.3\"}", caller("b"));
        IronSrcSdkInitializer.initialize(AdapterTestBase.config("appId", "other"), caller("c"));
        assertEquals(List.of("b:true:", "c:true:"), answered());
        assertEquals(List.of("metadata is_child_directed=true", "metadata do_not_sell=false", "consent true",
                "mediation type Beacon1.0.0SDK2.3", "init app"), logged("ironSource"));
        // After a success, d is answered at once and nothing more is logged.
        IronSrcSdkInitializer.initialize(AdapterTestBase.config("appId", "other"), caller("d"));
        assertEquals(List.of("d:true:"), answers);
        assertTrue(logged("ironSource").isEmpty());

        // A null listener is rejected even with an empty config.
        assertThrows(IllegalArgumentException.class, () -> IronSrcSdkInitializer.initialize("{}", null));
    }

    @Test
    public void mintegralStartSetsConsentAndIsRetriedAfterFailure() {
        // Without appKey the start fails, and gdprEnabled true is logged as consent status 0.
        MintegralSdkInitializer.initialize("{\"appId\": \"1\", \"gdprEnabled\": \"true\"}", caller("a"));
        assertEquals(List.of("a:false:appId or appKey is empty"), answered());
        assertEquals(List.of("consent status 0"), logged("Mintegral"));

        // Here gdprEnabled TRUE logs consent status 1, unlike true above, which logged 0. c joins
        // b's pending start and logs nothing of its own.
        MintegralSdkInitializer.initialize(AdapterTestBase.config("appId", "1", "appKey", "key", "gdprEnabled", "TRUE"), caller("b"));
        MintegralSdkInitializer.initialize(AdapterTestBase.config("appId", "1"), caller("c"));
        assertEquals(List.of("b:true:", "c:true:"), answered());
        assertEquals(List.of("consent status 1"), logged("Mintegral"));
        // Once the SDK has started, even an empty config is answered with success at once.
        MintegralSdkInitializer.initialize(AdapterTestBase.config(), caller("d"));
        assertEquals(List.of("d:true:"), answers);

        assertThrows(IllegalArgumentException.class, () -> MintegralSdkInitializer.initialize("{}", null));
    }

    @Test
    public void unityAdsCommitsMetadataOnceBeforeTheSharedStart() {
        // gdprEnabled true sets gdpr.consent to false, and coppaEnabled true sets
        // user.nonbehavioral to true. cydevanSdkVersion 2.3 becomes the mediation version under
        // the name Cydevan. The empty game id then fails.
        UnityAdsSdkInitializer.initialize("{\"appId\": \"\", \"gdprEnabled\": \"true\", \"coppaEnabled\": \"true\","
                + " \"cydevanSdkVersion\": \"2.3\", \"testMode\": \"true\"}", caller("a"));
        assertEquals(List.of("a:false:Game id is empty"), answered());
        assertEquals(List.of("metadata {gdpr.consent=false}", "metadata {user.nonbehavioral=true}",
                "metadata {mediation.name=Cydevan, mediation.version=2.3}", "initialize  testMode=true"), logged("UnityAds"));

        // The retry logs only the initialize line and no metadata, and testMode yes is read as
        // false.
        UnityAdsSdkInitializer.initialize(AdapterTestBase.config("appId", "game", "gdprEnabled", "false", "testMode", "yes"), caller("b"));
        UnityAdsSdkInitializer.initialize(AdapterTestBase.config("appId", "game"), caller("c"));
        assertEquals(List.of("b:true:", "c:true:"), answered());
        assertEquals(List.of("initialize game testMode=false"), logged("UnityAds"));
        // Once the SDK has started, even an empty config is answered with success at once.
        UnityAdsSdkInitializer.initialize(AdapterTestBase.config(), caller("d"));
        assertEquals(List.of("d:true:"), answers);
    }
}
