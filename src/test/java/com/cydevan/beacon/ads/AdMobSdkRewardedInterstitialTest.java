/*
 * A Robolectric test that drives the AdMob rewarded interstitial adapter through a full cycle with
 * native handle 9. A shadow of RewardedInterstitialAd calls the real show. When closesEarly is
 * set, it swaps the reward listener for one that ignores the reward, which acts as a user who
 * closes the ad early.
 */
package com.cydevan.beacon.ads;

import static com.cydevan.test.Natives.heard;
import static org.junit.Assert.assertEquals;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;

@Config(shadows = AdMobSdkRewardedInterstitialTest.ShadowUserClosingEarly.class)
public class AdMobSdkRewardedInterstitialTest extends AdapterTestBase {
    /** A user who, once told to, closes each ad before it grants its reward. */
    @Implements(RewardedInterstitialAd.class)
    public static class ShadowUserClosingEarly {
        /**
         * The field is static, so once set it holds for every later load in the same test; nothing
         * here resets it.
         */
        static boolean closesEarly;
        @RealObject private RewardedInterstitialAd realAd;

        @Implementation
        protected void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
            // Forwards to the real show through the reflector's Direct call, passing a no-op
            // reward listener when closesEarly is set.
            reflector(AdReflector.class, realAd).show(activity, closesEarly ? rewardItem -> { } : rewardListener);
        }

        @ForType(RewardedInterstitialAd.class)
        interface AdReflector {
            @Direct
            void show(Activity activity, OnUserEarnedRewardListener rewardListener);
        }
    }

    @Test
    public void loadsShowsRewardsAndStopsAfterDestroy() {
        AdMobSdkRewardedInterstitial ad = created(new AdMobSdkRewardedInterstitial());
        // A config without zoneId yields error 1 (invalid configuration), then ready false.
        ad.load(config("appId", "ca-app-pub"));
        assertEquals(List.of("error[1, 9]", "ready[false, 9]"), heard());
        // A poke on an ad that has not loaded reports watchdog error 4 and ready false. Showing
        // that ad only reports hidden with completed false.
        ad.poke();
        assertEquals(List.of("error[4, 9]", "ready[false, 9]"), heard());
        ad.show();
        assertEquals(List.of("hidden[false, 9]"), heard());

        // With a zoneId the load reports ready true, and a poke then just repeats ready true.
        ad.load(config("zoneId", "ca-app-pub-unit"));
        assertEquals(List.of("ready[true, 9]"), heard());
        ad.poke();
        assertEquals(List.of("ready[true, 9]"), heard());
        // A full show reports shown, then hidden with completed true because the reward was
        // granted. Afterwards the ad is spent, so a poke gives the watchdog error again.
        ad.show();
        assertEquals(List.of("shown[9]", "hidden[true, 9]"), heard());
        ad.poke();
        assertEquals(List.of("error[4, 9]", "ready[false, 9]"), heard());

        // Closing early withholds the reward, so the same show ends in hidden with completed
        // false.
        ShadowUserClosingEarly.closesEarly = true;
        ad.load(config("zoneId", "ca-app-pub-unit"));
        // heard() drains the load's events, so the next assertion sees only the show's events.
        heard();
        ad.show();
        assertEquals(List.of("shown[9]", "hidden[false, 9]"), heard());

        ad.load(config("zoneId", "ca-app-pub-unit"));
        heard();
        ad.show();
        // After destroy, neither the pending show's events nor a poke reach native.
        ad.destroy();
        ad.poke();
        assertEquals(List.of(), heard());
    }
}
