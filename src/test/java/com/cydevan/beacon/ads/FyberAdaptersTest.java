package com.cydevan.beacon.ads;

import static com.cydevan.test.Natives.heard;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class FyberAdaptersTest extends AdapterTestBase {
    @Test
    public void interstitialLoadsShowsAndStopsAfterDestroy() {
        FyberSdkInterstitial ad = created(new FyberSdkInterstitial());
        ad.load(config("appId", "123"));
        assertEquals(List.of("error[1, 9]", "ready[false, 9]"), heard());
        ad.poke();
        assertEquals(List.of("error[4, 9]", "ready[false, 9]"), heard());
        ad.show();
        assertEquals(List.of("error[3, 9]", "hidden[false, 9]"), heard());

        ad.load(config("appId", "123", "zoneId", "456"));
        assertEquals(List.of("ready[true, 9]"), heard());
        ad.poke();
        assertEquals(List.of("ready[true, 9]"), heard());
        ad.show();
        assertEquals(List.of("shown[9]", "hidden[true, 9]"), heard());

        ad.load(config("appId", "123", "zoneId", "456"));
        ad.destroy();
        ad.poke();
        assertEquals(List.of(), heard());
    }

    @Test
    public void rewardedVideoReportsRewardAndPlayerError() {
        FyberSdkRewardedVideo ad = created(new FyberSdkRewardedVideo());
        ad.load(config("zoneId", "456"));
        assertEquals(List.of("error[1, 9]", "ready[false, 9]"), heard());
        ad.show();
        assertEquals(List.of("error[3, 9]", "hidden[false, 9]"), heard());

        ad.load(config("appId", "123", "zoneId", "456"));
        assertEquals(List.of("ready[true, 9]"), heard());
        ad.show();
        assertEquals(List.of("shown[9]", "hidden[true, 9]"), heard());

        ad.load(config("appId", "123", "zoneId", "456"));
        heard();
        activity.finish();
        ad.show();
        assertEquals(List.of("error[3, 9]", "hidden[false, 9]"), heard());

        ad.destroy();
        ad.poke();
        assertEquals(List.of(), heard());
    }
}
