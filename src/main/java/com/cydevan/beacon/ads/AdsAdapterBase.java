package com.cydevan.beacon.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.cydevan.beacon.Globals;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures how long an ad was on screen and how long its activity spent stopped, then reports both
 * with the dismissal state.
 */
abstract class AdsAdapterBase extends AdsSdkBase {
    private static final String KEY_COMPLETED = "completed";
    private static final String KEY_FORCE_CLOSE_CLICKED = "forceCloseClicked";
    private static final String KEY_FORCE_CLOSE_SHOWN = "forceCloseShown";
    private static final String KEY_FORCE_CLOSE_DELAY = "forceCloseDelay";
    private static final String KEY_AD_DURATION = "adDuration";
    private static final String KEY_BACKGROUND_DURATION = "backgroundDuration";

    protected String m_tag = "AdsAdapterBase";

    private long adShowStartTime;
    private long totalBackgroundTime;
    private long lastPauseTime;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    protected static class AdDismissalResultBuilder
    {
        private boolean completed = false;
        private boolean forceCloseClicked = false;
        private boolean forceCloseShown = false;
        private long forceCloseShownTimestamp = 0;

        public AdDismissalResultBuilder completed(boolean completed)
        {
            this.completed = completed;
            return this;
        }

        public AdDismissalResultBuilder forceCloseClicked(boolean forceCloseClicked)
        {
            this.forceCloseClicked = forceCloseClicked;
            return this;
        }

        public AdDismissalResultBuilder forceCloseShown(boolean forceCloseShown)
        {
            this.forceCloseShown = forceCloseShown;
            return this;
        }

        public AdDismissalResultBuilder forceCloseShownTimestamp(long forceCloseShownTimestamp)
        {
            this.forceCloseShownTimestamp = forceCloseShownTimestamp;
            return this;
        }

        public AdDismissalResultBuilder fromForceCloseController(ForceCloseController forceCloseController)
        {
            if (forceCloseController != null)
            {
                this.forceCloseClicked = forceCloseController.isForceCloseClicked();
                this.forceCloseShown = forceCloseController.wasShown();
                this.forceCloseShownTimestamp = forceCloseController.getShownTimestamp();
            }

            return this;
        }

        /**
         * Build the ad dismissal results map.
         * Called by AdsAdapterBase to properly populate duration fields.
         * 
         * @param adShowStartTime the uptime when ad was shown
         * @param totalBackgroundTime accumulated background time while ad was showing
         */
        Map<String, Object> build(long adShowStartTime, long totalBackgroundTime)
        {
            // Calculate ad duration from the start time to now
            long adDuration = 0;
            // A start time of 0 means trackAdShowStartTime was never called, and the duration is
            // then reported as 0. For example, a start at 10000 and a build at 25000 give 15000
            // ms.
            if (adShowStartTime > 0)
            {
                adDuration = SystemClock.uptimeMillis() - adShowStartTime;
            }

            // Calculate forceCloseDelay based on when it was shown relative to when the ad was shown.
            // This gives the delay between "ad shown" and "force close button visible".
            // Background pauses during the delay window are not subtracted.
            long forceCloseDelay = 0;
            // All three must be set. For example, an ad shown at 10000 whose button appeared at
            // 45000 gives a forceCloseDelay of 35000.
            if (forceCloseShown && adShowStartTime > 0 && forceCloseShownTimestamp > 0)
            {
                forceCloseDelay = forceCloseShownTimestamp - adShowStartTime;
            }

            Map<String, Object> result = new HashMap<>();
            result.put(KEY_COMPLETED, completed);
            result.put(KEY_FORCE_CLOSE_CLICKED, forceCloseClicked);
            result.put(KEY_FORCE_CLOSE_SHOWN, forceCloseShown);
            result.put(KEY_FORCE_CLOSE_DELAY, forceCloseDelay);
            result.put(KEY_AD_DURATION, adDuration);
            // Background time is included in adDuration rather than subtracted from it, so
            // consumers must subtract it themselves if they need foreground time.
            result.put(KEY_BACKGROUND_DURATION, totalBackgroundTime);

            return result;
        }
    }

    protected static AdDismissalResultBuilder newAdDismissalResult()
    {
        return new AdDismissalResultBuilder();
    }

    protected void initWithTag(String tag)
    {
        this.m_tag = tag;
    }

    /**
     * Call this method before the ad is shown.
     */
    protected void trackAdShowStartTime()
    {
        // Resetting here stops a reused adapter from carrying background time over from the
        // previous ad.
        adShowStartTime = SystemClock.uptimeMillis();
        totalBackgroundTime = 0;
        lastPauseTime = 0;
        startBackgroundTracking();
    }

    /**
     * Returns the uptime when the ad was shown, or 0 if not tracked.
     */
    protected long getAdShowStartTime()
    {
        return adShowStartTime;
    }

    /**
     * Invoke ad dismissal results listener with the given result builder.
     * 
     * @param resultBuilder builder with completed and forceClose state
     */
    protected void invokeAdDismissedResultsListener(AdDismissalResultBuilder resultBuilder)
    {
        // This runs before the listener check, so the callbacks are unregistered even without a
        // listener. It also runs before build, so an unfinished stop interval is counted.
        stopBackgroundTracking();

        if (m_listener == null) return;
        
        Map<String, Object> results = resultBuilder.build(adShowStartTime, totalBackgroundTime);
        m_listener.onAdDismissedResults(results);
    }

    private void startBackgroundTracking()
    {
        // This guard prevents a second registration when tracking restarts before dismissal. The
        // timers above are still reset.
        if (lifecycleCallbacks != null) return;

        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
        {
            // This is the first activity started after registration, and it is taken to be the
            // ad's activity.
            private Activity adActivity;

            @Override
            public void onActivityStarted(Activity activity)
            {
                // pauseTime > 0 means we were paused and are now resuming
                // Only accumulate background time for the ad's activity
                if (lastPauseTime > 0 && activity == adActivity)
                {
                    // The check comes before adActivity is assigned, so the first start never
                    // counts as a return from background.
                    accumulateBackgroundTime();
                }
                // Remember the activity when we first get an onActivityStarted, which will be when the ad is shown
                if (adActivity == null)
                {
                    adActivity = activity;
                }
            }

            @Override
            public void onActivityStopped(Activity activity)
            {
                // Only track pause time for the ad's activity
                if (activity == adActivity)
                {
                    // A stop marks the start of a background interval, and the next start of the
                    // same activity closes it.
                    lastPauseTime = SystemClock.uptimeMillis();
                }
            }

            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {}
        };

        // If registration fails, this is only logged. lastPauseTime then stays 0 and
        // backgroundDuration is reported as 0.
        try
        {
            Activity activity = Globals.getActivity();
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        catch (Exception e)
        {
            Log.e(m_tag, "Failed to register lifecycle callbacks for background tracking", e);
        }
    }

    private void stopBackgroundTracking()
    {
        // Accumulate any remaining background time (in case we're still paused)
        if (lastPauseTime > 0)
        {
            accumulateBackgroundTime();
        }

        if (lifecycleCallbacks != null)
        {
            try
            {
                Activity activity = Globals.getActivity();
                activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
            catch (Exception e)
            {
                Log.e(m_tag, "Failed to unregister lifecycle callbacks", e);
            }
            // This is cleared even when unregistering threw, so the next ad registers a fresh
            // callback.
            lifecycleCallbacks = null;
        }
    }

    /**
     * Accumulate the background duration from lastPauseTime to now, then reset lastPauseTime.
     * Safe to call from any callback - only accumulates if lastPauseTime > 0.
     */
    private void accumulateBackgroundTime()
    {
        // Resetting to 0 stops the same interval from being added twice, once from
        // onActivityStarted and again from stopBackgroundTracking.
        if (lastPauseTime > 0)
        {
            long now = SystemClock.uptimeMillis();
            totalBackgroundTime += (now - lastPauseTime);
            lastPauseTime = 0;
        }
    }
}
