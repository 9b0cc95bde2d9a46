/*
 * Drives the shared ApplovinMaxController on a started AppActivity and checks the native callbacks
 * it emits, as recorded by ShadowApplovinMaxController, together with its own state queries.
 * Loads, shows and dismissals finish only when heard() runs the main looper, so tests call heard()
 * after initializeSdk before asserting readiness. Banner and MREC views are looked up in the
 * activity's content view, and the revenue records are checked for each format's ad type.
 */
package org.cocos2dx.cpp;

import static com.cydevan.test.Natives.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.amazon.device.ads.AdRegistration;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.cydevan.test.Natives;
import com.cydevan.test.ShadowApplovinMaxController;
import com.rubygames.assassin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowApplovinMaxController.class)
public class ApplovinMaxControllerTest {
    /**
     * Ad unit ids the controller is expected to use for each format; they appear in every request,
     * ready and revenue record.
     */
    private static final String BANNER = "YOUR_MAX_BANNER_AD_UNIT_ID";
    private static final String MREC = "YOUR_MAX_MREC_AD_UNIT_ID";
    private static final String INTER = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
    private static final String REWARDED = "YOUR_MAX_REWARDED_AD_UNIT_ID";

    private AppActivity activity;
    private ApplovinMaxController controller;

    @Before
    public void startApp() {
        activity = Robolectric.setupActivity(AppActivity.class);
        controller = ApplovinMaxController.getInstance();
        // MREC loading stays off unless a test turns it on, so MREC records appear only in the
        // tests that enable it.
        controller.setMrecLoadEnabled(false);
        // Drops the calls recorded while the activity started.
        Natives.calls.clear();
    }

    private List<MaxAdView> adViews() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<MaxAdView> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            // Each ad view sits as the first child of a wrapper group added to the content view;
            // other children are skipped.
            if (content.getChildAt(i) instanceof ViewGroup wrapper && wrapper.getChildAt(0) instanceof MaxAdView view) {
                views.add(view);
            }
        }
        return views;
    }

    private static String loaded(String adUnitId, String format) {
        // The request and ready records that one successful load should produce, in that order,
        // space-separated the same way the tests join heard().
        return "requested[" + adUnitId + ", " + format + "] ready[" + adUnitId + ", " + format + ", AppLovin, Max, 0.002]";
    }

    @Test
    public void privacyAndStartLoadEveryFormat() {
        controller.setHasUserConsent(true);
        controller.setDoNotSell(true);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        assertTrue(AppLovinPrivacySettings.isDoNotSell(activity));

        controller.setMrecLoadEnabled(true);
        controller.initializeSdk();
        assertTrue(AdRegistration.isInitialized());
        // Joined into one string so the checks below can find each load pair whatever order the
        // formats load in.
        String heard = String.join(" ", heard());

        assertTrue(heard.startsWith("sdkInit[]"));
        for (String load : List.of(loaded(BANNER, "BANNER"), loaded(INTER, "INTER"), loaded(REWARDED, "REWARDED"), loaded(MREC, "MREC"))) {
            assertTrue(load, heard.contains(load));
        }
        // With MREC enabled, both the banner view and the MREC view are in the layout.
        assertEquals(2, adViews().size());
    }

    @Test
    public void bannerStartsHiddenAndTakesItsHeightFromTheScreen() {
        ApplovinMaxController notStarted = new ApplovinMaxController();
        notStarted.setContextAndActivity(activity, activity);
        notStarted.showBannerAd();
        // A controller that never ran initializeSdk ignores showBannerAd.
        assertFalse(notStarted.isBannerAdShowing());

        controller.initializeSdk();
        heard();
        assertEquals(BANNER, controller.getBannerPlacement());
        assertFalse(controller.isBannerAdShowing());
        controller.showBannerAd();
        assertTrue(controller.isBannerAdShowing());
        controller.hideBannerAd();
        assertFalse(controller.isBannerAdShowing());
        // On the default screen the banner takes the phone height resource.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.banner_height_phone), adViews().get(0).getLayoutParams().height);

        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-xhdpi");
        // The field now points at the new activity, so adViews reads the layout that the second
        // initializeSdk fills.
        activity = Robolectric.setupActivity(AppActivity.class);
        controller.initializeSdk();
        heard();
        // On this wider screen the banner height is a fixed 180 pixels.
        assertEquals(180, adViews().get(0).getLayoutParams().height);
    }

    @Test
    public void mrecLoadsWhenEnabledAndShowsOnRequest() {
        controller.setMrecLoadEnabled(true);
        controller.initializeSdk();
        heard();
        assertTrue(controller.isMrecAdReady());
        assertFalse(controller.isMrecAdShowing());
        controller.showMrecAd();
        assertTrue(controller.isMrecAdShowing());
        controller.hideMrecAd();
        assertFalse(controller.isMrecAdShowing());
    }

    @Test
    public void interstitialShowsThenReportsDismissalAndReloads() {
        controller.initializeSdk();
        heard();
        assertTrue(controller.isInterstitialAdReady());
        controller.showInterstitialAd("level_end");
        assertTrue(controller.isInterstitialAdShowing());
        // While the interstitial shows it is no longer ready; the next one is loaded only after
        // dismissal.
        assertFalse(controller.isInterstitialAdReady());

        assertEquals("revenue[INTER, AppLovin, " + INTER + ", Max, 0.002, 1] status[interstitial_dismissed] " + loaded(INTER, "INTER"),
                String.join(" ", heard()));
        assertFalse(controller.isInterstitialAdShowing());
        assertTrue(controller.isInterstitialAdReady());
    }

    @Test
    public void rewardedReportsShownCompletedAndSkipped() {
        controller.initializeSdk();
        heard();
        assertTrue(controller.isRewardedAdReady());
        controller.showRewardedAd("daily_bonus");
        assertTrue(controller.isRewardedAdShowing());

        assertEquals("status[rewarded_showed] revenue[REWARDED, AppLovin, " + REWARDED + ", Max, 0.002, 2] status[rewarded_completed] status[rewarded_skipped] "
                + loaded(REWARDED, "REWARDED"), String.join(" ", heard()));
        assertFalse(controller.isRewardedAdShowing());
    }

    @Test
    public void revenueIsLabelledByAdUnitAndFormat() {
        controller.setMrecLoadEnabled(true);
        controller.initializeSdk();
        heard();
        controller.showInterstitialAd("a");
        controller.showRewardedAd("b");
        controller.showMrecAd();
        controller.initializeSdk();

        // Only revenue records are kept, in the order heard; they carry ad type 0 for banner, 1
        // for interstitial, 2 for rewarded and 3 for MREC.
        List<String> revenue = heard().stream().filter(call -> call.startsWith("revenue")).collect(Collectors.toList());
        assertEquals(List.of("revenue[INTER, AppLovin, " + INTER + ", Max, 0.002, 1]",
                "revenue[REWARDED, AppLovin, " + REWARDED + ", Max, 0.002, 2]",
                "revenue[BANNER, AppLovin, " + BANNER + ", Max, 0.002, 0]",
                "revenue[MREC, AppLovin, " + MREC + ", Max, 0.002, 3]"), revenue);
    }

    @Test
    public void debuggersReachTheSdkAndTabletsGoByTheDiagonal() {
        controller.showMediationDebugger();
        controller.showCreativeDebugger();
        assertEquals(List.of("showMediationDebugger", "showCreativeDebugger"),
                ShadowLog.getLogsForTag("AppLovinSdk").stream().map(log -> log.msg).collect(Collectors.toList()));

        RuntimeEnvironment.setQualifiers("w560dp-h900dp-mdpi");
        // At mdpi 160 pixels make an inch, so these screens measure about 6.6 and 7.1 inches on
        // the diagonal; only the larger one is expected to count as a tablet.
        assertFalse(controller.isTablet(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("w600dp-h960dp-mdpi");
        assertTrue(controller.isTablet(RuntimeEnvironment.getApplication()));
    }
}
