package com.cydevan.beacon.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Each SDK start is shared by its callers; each test here touches one SDK only.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkInitializersTest {
    private final List<String> answers = new ArrayList<>();

    private IAdSdkInitializerListener caller(String name) {
        return (success, error) -> answers.add(name + ":" + success + ":" + error);
    }

    private List<String> answered() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> answered = List.copyOf(answers);
        answers.clear();
        return answered;
    }

    @Before
    public void startApp() {
        Robolectric.setupActivity(AppActivity.class);
    }

    @Test
    public void fyberStartIsSharedAndRetriedAfterFailure() {
        FyberSdkInitializer.initialize(AdapterTestBase.config("appId", "not-a-number"), caller("a"));
        FyberSdkInitializer.initialize(AdapterTestBase.config("appId", "123"), caller("b"));
        assertEquals(List.of("a:false:INVALID_APP_ID", "b:false:INVALID_APP_ID"), answered());

        FyberSdkInitializer.initialize(AdapterTestBase.config("appId", "123"), caller("c"));
        FyberSdkInitializer.initialize(AdapterTestBase.config("appId", "123"), caller("d"));
        assertTrue(answers.isEmpty());
        assertEquals(List.of("c:true:", "d:true:"), answered());
        FyberSdkInitializer.initialize(AdapterTestBase.config("appId", "123"), caller("e"));
        assertEquals(List.of("e:true:"), answers);
    }
}
