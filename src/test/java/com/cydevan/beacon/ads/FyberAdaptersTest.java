/*
 * Drives the FyberSdkInterstitial and FyberSdkRewardedVideo adapters through failed, valid and
 * repeated loads, shows and pokes, and reads each step's listener calls back with heard(). Each
 * adapter comes from created(), and every expectation carries data 9 from the listener that
 * created() attaches. A shadow on the full-screen controller can swap the rewarded listener for an
 * empty one. That lets the rewarded test play an ad that closes without granting its reward.
 */
package com.cydevan.beacon.ads;

import static com.cydevan.test.Natives.heard;
import static org.junit.Assert.assertEquals;
import static org.robolectric.util.reflector.Reflector.reflector;

import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;

@Config(shadows = FyberAdaptersTest.ShadowUserClosingEarly.class)
public class FyberAdaptersTest extends AdapterTestBase {
    /** A user who, once told to, closes each ad loaded from then on before it grants its reward. */
    @Implements(InneractiveFullscreenUnitController.class)
    public static class ShadowUserClosingEarly {
        /**
         * Static, so a test can set it without a handle on the shadow instance; it is read
         * whenever a rewarded listener is set.
         */
        static boolean closesEarly;
        @RealObject private InneractiveFullscreenUnitController realController;

        @Implementation
        protected void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
            // The @Direct reflector calls the controller's real setter, which bypasses this shadow
            // so the call does not recurse; with closesEarly set, the setter gets a listener that
            // ignores the reward.
            reflector(ControllerReflector.class, realController).setRewardedListener(closesEarly ? adSpot -> { } : listener);
        }

        @ForType(InneractiveFullscreenUnitController.class)
        interface ControllerReflector {
            @Direct
            void setRewardedListener(InneractiveFullScreenAdRewardedListener listener);
        }
    }

    @Test
    public void interstitialLoadsShowsAndStopsAfterDestroy() throws InterruptedException {
        FyberSdkInterstitial ad = created(new FyberSdkInterstitial());
        ad.load(config("appId", "123"));
        // Without a zoneId the load fails with code 1, then readiness false.
        assertEquals(List.of("error[1, 9]", "ready[false, 9]"), heard());
        ad.poke();
        // A poke with nothing loaded reports code 4.
        assertEquals(List.of("error[4, 9]", "ready[false, 9]"), heard());
        ad.show();
        // A show with nothing loaded reports code 3 and a hide that did not complete.
        assertEquals(List.of("error[3, 9]", "hidden[false, 9]"), heard());

        fromGameThread(() -> ad.load(config("appId", "123", "zoneId", "456")));
        assertEquals(List.of("ready[true, 9]"), heard());
        ad.poke();
        assertEquals(List.of("ready[true, 9]"), heard());
        ad.load(config("appId", "123", "zoneId", "456"));
        ad.poke();
        // A reload drops the loaded ad at once, so the poke in between reports not ready; the new
        // ad's ready[true] is heard after it.
        assertEquals(List.of("error[4, 9]", "ready[false, 9]", "ready[true, 9]"), heard());
        ad.show();
        assertEquals(List.of("shown[9]", "hidden[true, 9]"), heard());
        ad.poke();
        // An ad shows only once: after the show, a poke finds nothing loaded.
        assertEquals(List.of("error[4, 9]", "ready[false, 9]"), heard());

        ad.load(config("appId", "123", "zoneId", "456"));
        ad.destroy();
        ad.poke();
        // destroy silences the adapter, including the callbacks of the load made just before it.
        assertEquals(List.of(), heard());
    }

    @Test
    public void rewardedVideoReportsRewardAndPlayerError() throws InterruptedException {
        FyberSdkRewardedVideo ad = created(new FyberSdkRewardedVideo());
        ad.load(config("zoneId", "456"));
        // Here the missing key is appId, with the same code 1.
        assertEquals(List.of("error[1, 9]", "ready[false, 9]"), heard());
        ad.show();
        assertEquals(List.of("error[3, 9]", "hidden[false, 9]"), heard());

        fromGameThread(() -> ad.load(config("appId", "123", "zoneId", "456")));
        assertEquals(List.of("ready[true, 9]"), heard());
        ad.show();
        assertEquals(List.of("shown[9]", "hidden[true, 9]"), heard());
        ad.poke();
        assertEquals(List.of("error[4, 9]", "ready[false, 9]"), heard());

        ShadowUserClosingEarly.closesEarly = true;
        ad.load(config("appId", "123", "zoneId", "456"));
        heard();
        ad.show();
        // The empty rewarded listener means no reward is granted, so the hide reports false.
        assertEquals(List.of("shown[9]", "hidden[false, 9]"), heard());

        ad.load(config("appId", "123", "zoneId", "456"));
        heard();
        activity.finish();
        ad.show();
        // Once the test base's activity has finished, show fails as if no ad were loaded.
        assertEquals(List.of("error[3, 9]", "hidden[false, 9]"), heard());

        ad.destroy();
        ad.poke();
        assertEquals(List.of(), heard());
    }
}
