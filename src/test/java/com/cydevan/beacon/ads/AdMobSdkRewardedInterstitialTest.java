package com.cydevan.beacon.ads;

import static com.cydevan.test.Natives.heard;
import static org.junit.Assert.assertEquals;

import com.cydevan.test.Natives;
import com.cydevan.test.ShadowAdsSdkNativeListener;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdsSdkNativeListener.class)
public class AdMobSdkRewardedInterstitialTest {
    private final AdMobSdkRewardedInterstitial ad = new AdMobSdkRewardedInterstitial();

    @Before
    public void startApp() {
        Robolectric.setupActivity(AppActivity.class);
        ad.setListener(new AdsSdkNativeListener(9));
        Natives.calls.clear();
    }

    @Test
    public void loadsShowsRewardsAndStopsAfterDestroy() {
        ad.poke();
        assertEquals(List.of("error[4, 9]", "ready[false, 9]"), heard());
        ad.show();
        assertEquals(List.of("hidden[false, 9]"), heard());

        ad.load(new HashMap<>(Map.of("zoneId", "ca-app-pub-unit")));
        assertEquals(List.of("ready[true, 9]"), heard());
        ad.poke();
        assertEquals(List.of("ready[true, 9]"), heard());
        ad.show();
        assertEquals(List.of("shown[9]", "hidden[true, 9]"), heard());

        ad.show();
        ad.destroy();
        assertEquals(List.of(), heard());
        ad.poke();
        assertEquals(List.of(), heard());
    }

    @Test
    public void configWithoutZoneIdIsRejected() {
        ad.load(new HashMap<>(Map.of("appId", "ca-app-pub")));
        assertEquals(List.of("error[1, 9]", "ready[false, 9]"), heard());
    }
}
