package com.cydevan.beacon.ads;

import static com.cydevan.test.Natives.heard;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class AdMobSdkRewardedInterstitialTest extends AdapterTestBase {
    @Test
    public void loadsShowsRewardsAndStopsAfterDestroy() {
        AdMobSdkRewardedInterstitial ad = created(new AdMobSdkRewardedInterstitial());
        ad.load(config("appId", "ca-app-pub"));
        assertEquals(List.of("error[1, 9]", "ready[false, 9]"), heard());
        ad.poke();
        assertEquals(List.of("error[4, 9]", "ready[false, 9]"), heard());
        ad.show();
        assertEquals(List.of("hidden[false, 9]"), heard());

        ad.load(config("zoneId", "ca-app-pub-unit"));
        assertEquals(List.of("ready[true, 9]"), heard());
        ad.poke();
        assertEquals(List.of("ready[true, 9]"), heard());
        ad.show();
        assertEquals(List.of("shown[9]", "hidden[true, 9]"), heard());

        ad.show();
        ad.destroy();
        ad.poke();
        assertEquals(List.of(), heard());
    }
}
