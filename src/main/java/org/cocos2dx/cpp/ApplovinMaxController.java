/*
 * Connects a native game layer to the AppLovin MAX mediation SDK, attaching Amazon ad-network bids
 * before MAX loads banner, MREC, interstitial and rewarded ads. Callers first pass in a context
 * and activity through setContextAndActivity, then call initializeSdk. That registers the Amazon
 * SDK, starts MAX and, inside the MAX init listener, builds each ad object and starts its first
 * load. Every ad's listeners turn SDK events into calls on static native methods, and failed MREC,
 * interstitial and rewarded loads retry with capped exponential backoff. One shared instance holds
 * the ad objects, ad unit ids, visibility flags and retry counters that the show, hide and query
 * methods read.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.rubygames.assassin.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class ApplovinMaxController
{
    /**
     * Shared instance, created on the first getInstance call and reused afterward.
     */
    private static ApplovinMaxController instance;
    /**
     * MAX ad unit ids, assigned in amazonInitCompleted. Until then they are null, so the placement
     * getters return null.
     */
    private String placementBanner, placementMrec, placementInterstitial, placementRewarded;
    private Context context;
    private Activity activity;
    /**
     * Both views stay null until the MAX init listener builds them. The null checks in the show,
     * hide and query methods turn early calls into no-ops or false results.
     */
    private MaxAdView adView, mrecView;
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;

    /**
     * mrecAdLoaded tracks the last MREC load result. The two visibility flags are set when showAd
     * is called and cleared on hide or failure. isMrecLoadEnabled decides whether an MREC view is
     * built at all.
     */
    private boolean mrecAdLoaded, isInterstitialAdVisible, isRewardedAdVisible, isMrecLoadEnabled;
    /**
     * Consecutive load failures per format, reset to zero on a successful load. They set the retry
     * delay of 2 to the power min(6, count) seconds.
     */
    private int retryAttemptMrec, retryAttemptInterstitial, retryAttemptRewarded;
    /**
     * Set to true in the init listener so that only the first interstitial and rewarded loads go
     * through an Amazon bid request.
     */
    private boolean isFirstLoadInterstitial, isFirstLoadRewarded;
    /**
     * Amazon bid requests, kept as fields so they stay referenced while their callbacks are
     * pending.
     */
    private DTBAdRequest adRequestBanner, adRequestMrec, adRequestInterstitial, adRequestRewarded;

    /**
     * Returns the shared controller, creating it on the first call. Context and activity still
     * have to be supplied through setContextAndActivity before any SDK work.
     */
    public static ApplovinMaxController getInstance()
    {
        if (instance == null)
        {
            instance = new ApplovinMaxController();
        }
        return instance;
    }

    /**
     * Does no setup. The controller is unusable until setContextAndActivity and initializeSdk have
     * run.
     */
    public ApplovinMaxController()
    {

    }

    /**
     * Estimates the physical screen diagonal in inches from pixel counts and dots per inch. For
     * example, 1200 by 1920 pixels at 240 dpi on both axes gives 5 by 8 inches, a diagonal of
     * about 9.43, which counts as a tablet because it is at least 7. The result picks the banner
     * height resource and the Amazon banner size.
     */
    public boolean isTablet(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float screenWidth = dm.widthPixels / dm.xdpi;
        float screenHeight = dm.heightPixels / dm.ydpi;

        double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
        return size >= 7;
    }

    public void setHasUserConsent(boolean hasUserConsent)
    {
        // Uses the stored context, so setContextAndActivity must run first.
        AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, context);
    }

    public void setIsAgeRestrictedUser(boolean isAgeRestrictedUser)
    {
    }

    public void setDoNotSell(boolean doNotSell)
    {
        // Passes the do-not-sell choice to MAX privacy settings, using the same stored context.
        AppLovinPrivacySettings.setDoNotSell(doNotSell, context);
    }

    /**
     * Entry point for startup. Everything else, including the MAX initialization, runs in a chain
     * from the Amazon registration.
     */
    public void initializeSdk()
    {
        System.out.println("[Applovin Max] initializeSdk start");
        initAmazonSDK();
    }

    private void initAmazonSDK()
    {
        // Registers the Amazon SDK with an app id and the stored context, which must already be
        // set.
        AdRegistration.getInstance("YOUR_AMAZON_APP_ID", context);
        // Declares which MRAID versions are supported. The CUSTOM policy on the next line makes
        // these declared versions apply.
        AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
        AdRegistration.useGeoLocation(true);

        // Only logs the Amazon state. MAX setup continues whether or not registration reports as
        // initialized; later, each ad setup checks AdRegistration.isInitialized to decide if it
        // asks for an Amazon bid.
        System.out.format("[Amazon SDK - Max] is initialized: %s", AdRegistration.isInitialized() ? "True" : "False");

        amazonInitCompleted();
    }

    /**
     * Sets the ad unit ids, then starts MAX initialization. All ad objects are built in the
     * listener, so nothing loads before MAX reports it is ready.
     */
    private void amazonInitCompleted()
    {
        placementBanner = "YOUR_MAX_BANNER_AD_UNIT_ID";
        placementMrec = "YOUR_MAX_MREC_AD_UNIT_ID";
        placementInterstitial = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
        placementRewarded = "YOUR_MAX_REWARDED_AD_UNIT_ID";

        // Builds the MAX init configuration from the SDK key and the stored context, with "max" as
        // the mediation provider.
        final AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", context)
                .setMediationProvider("max")
                .build();


        // The listener runs when MAX finishes initializing. The log after this call only marks
        // that initialize returned.
        AppLovinSdk.getInstance(context).initialize(initConfig, new AppLovinSdk.SdkInitializationListener()
        {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // The first-load flags are reset here, before the loads run, so each of the two
                // full-screen formats makes exactly one Amazon-backed first request.
                isFirstLoadInterstitial = true;
                isFirstLoadRewarded = true;
                mrecAdLoaded = false;
                setupBannerAd();
                loadInterstitialAd();
                loadRewardedAd();

                // setupMrecAd is called only here, so setMrecLoadEnabled(true) must be set before
                // MAX initializes. Enabling it later never creates the MREC view.
                if (isMrecLoadEnabled)
                {
                    setupMrecAd();
                }
                // Tells the native side that init is done once every load has been started, not
                // once any ad has loaded.
                onAdSdkInitCallback();
            }
        });
        System.out.println("[Applovin Max] initializeSdk end");

    }

    /**
     * Builds the banner view, anchors it to the bottom of a full-screen overlay added to the
     * activity, wires its listeners, then starts one load. Auto refresh is stopped, so the banner
     * stays hidden and static until showBannerAd runs.
     */
    private void setupBannerAd()
    {
        System.out.println("[Applovin Max] setupBannerAd");
        adView = new MaxAdView(placementBanner, context);

        // Tablet detection picks a dimension resource, which becomes the banner height in pixels.
        // The width fills the parent.
        int heightId = isTablet(context) ? R.dimen.banner_height_tablet : R.dimen.banner_height_phone;
        int heightPx = context.getResources().getDimensionPixelSize(heightId);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(adView, params);
        // The banner lives in its own full-screen RelativeLayout laid over the activity content.
        // ALIGN_PARENT_BOTTOM pins it to the bottom edge.
        activity.addContentView(relativeLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Revenue from any format goes through sendBackRevenueCallback, which works out the format
        // label and type code.
        adView.setRevenueListener(new MaxAdRevenueListener()
        {
            @Override
            public void onAdRevenuePaid(final MaxAd ad)
            {
                sendBackRevenueCallback(ad);
            }
        });
        adView.setListener(new MaxAdViewAdListener()
        {
            @Override
            public void onAdLoaded(MaxAd ad)
            {
                System.out.format("[Applovin Max] onAdLoaded: %s", ad);
                // Reports the loaded banner to the native side with ad unit, format tag, network
                // name and revenue. Banner load failures below only log and schedule no retry.
                onAdReadyCallback(ad.getAdUnitId(), "BANNER", ad.getNetworkName(), "Max", ad.getRevenue());
            }

            @Override
            public void onAdDisplayed(MaxAd ad)
            {
            }

            @Override
            public void onAdHidden(MaxAd ad)
            {
                System.out.format("[Applovin Max] onAdHidden: %s", ad);
            }

            @Override
            public void onAdClicked(MaxAd ad)
            {
                System.out.format("[Applovin Max] onAdClicked: %s", ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error)
            {
                System.out.format("[Applovin Max] onAdLoadFailed: %s %s", adUnitId, error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error)
            {
                System.out.format("[Applovin Max] onAdDisplayFailed: %s %s", ad, error.getMessage());
            }

            @Override
            public void onAdExpanded(MaxAd ad)
            {
            }

            @Override
            public void onAdCollapsed(MaxAd ad)
            {
            }
        });

        // Fires at the start of every banner request, including auto refreshes once showBannerAd
        // has started them, so the native side can count requests.
        adView.setRequestListener(new MaxAdRequestListener()
        {
            @Override
            public void onAdRequestStarted(String adUnitId)
            {
                System.out.format("[Applovin Max] Ad request started for: %s", adUnitId);
                onAdRequestedCallback(adUnitId, "BANNER");
            }
        });

        // With the Amazon SDK ready, an Amazon bid is fetched first. Its response or error goes to
        // MAX as a local extra parameter before MAX loads. Either branch ends in the same MAX
        // load.
        if (AdRegistration.isInitialized())
        {
            MaxAdFormat banner = MaxAdFormat.BANNER;
            // Tablets request the leaderboard size, and the Amazon slot size must match the MAX
            // format used.
            if (isTablet(context))
            {
                banner = MaxAdFormat.LEADER;
            }

            DTBAdSize adSize = new DTBAdSize(banner.getSize().getWidth(), banner.getSize().getHeight(), "YOUR_AMAZON_BANNER_SLOT_ID");
            adRequestBanner = new DTBAdRequest(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
            adRequestBanner.setSizes(adSize);
            adRequestBanner.loadAd(new DTBAdCallback()
            {
                @Override
                public void onFailure(AdError e)
                {
                    System.out.format("[Amazon SDK - Max] banner load fail: %s", e);
                    adView.setLocalExtraParameter("amazon_ad_error", e);
                    // This parameter lets stopAutoRefresh pause refresh at once, so the first
                    // loaded banner does not refresh while hidden.
                    adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                    adView.stopAutoRefresh();
                    adView.loadAd();
                }

                @Override
                public void onSuccess(DTBAdResponse dtbAdResponse)
                {
                    System.out.format("[Amazon SDK - Max] banner load success: %s", dtbAdResponse);
                    adView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                    adView.stopAutoRefresh();
                    adView.loadAd();
                }
            });
        }
        else
        {

            // Without Amazon, the same pause-and-load sequence runs with no bid parameter
            // attached.
            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            adView.stopAutoRefresh();
            adView.loadAd();
        }
        // Start hidden
        AppManager.getInstance().appActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                adView.setVisibility(View.INVISIBLE);
            }
        });
    }

    public String getBannerPlacement()
    {
        return placementBanner;
    }

    /**
     * Resumes auto refresh and shows the banner above sibling views. Visibility changes only when
     * the posted runnable runs, so isBannerAdShowing can still return false right after this call
     * returns.
     */
    public void showBannerAd()
    {
        if (adView == null)
            return;

        adView.startAutoRefresh();
        AppManager.getInstance().appActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                adView.bringToFront();
                adView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Stops refresh before hiding, so no banner requests go out while it is invisible.
     */
    public void hideBannerAd()
    {
        if (adView == null)
            return;

        adView.stopAutoRefresh();
        AppManager.getInstance().appActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                adView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Reads the view's visibility directly. It is false until setup and until a posted show
     * runnable has run.
     */
    public boolean isBannerAdShowing()
    {
        if (adView == null)
            return false;

        return adView.getVisibility() == View.VISIBLE;
    }


    public String getMrecPlacement()
    {
        return placementMrec;
    }

    /**
     * Takes effect only if called before the MAX init listener runs, because that is the only
     * place the MREC view is created.
     */
    public void setMrecLoadEnabled(boolean loadEnabled)
    {
        isMrecLoadEnabled = loadEnabled;
    }

    /**
     * Builds a 300 by 250 dp MREC view centered in its own full-screen overlay, with the same
     * Amazon-bid, pause and hidden-start steps as the banner. Unlike the banner, it tracks load
     * state and retries failed loads.
     */
    private void setupMrecAd()
    {
        System.out.println("[Applovin Max] setupMrecAd");

        mrecView = new MaxAdView(placementMrec, MaxAdFormat.MREC, context);


        // MREC size is fixed in dp and converted to pixels, so it keeps the same physical size
        // across screen densities.
        int widthPx = AppLovinSdkUtils.dpToPx(context, 300);
        int heightPx = AppLovinSdkUtils.dpToPx(context, 250);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPx, heightPx);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(mrecView, params);
        activity.addContentView(relativeLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Retry counting starts from zero for this view before any load is issued.
        retryAttemptMrec = 0;
        mrecView.setRevenueListener(new MaxAdRevenueListener()
        {
            @Override
            public void onAdRevenuePaid(final MaxAd ad)
            {
                sendBackRevenueCallback(ad);
            }
        });

        mrecView.setListener(new MaxAdViewAdListener()
        {
            @Override
            public void onAdLoaded(MaxAd ad)
            {
                System.out.format("[Applovin Max] onAdLoaded: %s", ad);
                // A successful load marks the MREC ready for isMrecAdReady and clears the backoff
                // counter.
                mrecAdLoaded = true;
                retryAttemptMrec = 0;
                onAdReadyCallback(ad.getAdUnitId(), "MREC", ad.getNetworkName(), "Max", ad.getRevenue());
            }

            @Override
            public void onAdDisplayed(MaxAd ad)
            {
            }

            @Override
            public void onAdHidden(MaxAd ad)
            {
                System.out.format("[Applovin Max] onAdHidden: %s", ad);
            }

            @Override
            public void onAdClicked(MaxAd ad)
            {
                System.out.format("[Applovin Max] onAdClicked: %s", ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error)
            {
                System.out.format("[Applovin Max] onAdLoadFailed: %s %s", adUnitId, error.getMessage());

                // Failure clears readiness, so isMrecAdReady stays false until a later retry
                // loads.
                mrecAdLoaded = false;

                retryAttemptMrec++;
                // The delay doubles with each failure and stops growing at 64 seconds. Attempt 1
                // waits 2 s, attempt 3 waits 8 s, attempt 6 or later waits 64 s.
                long delayMilliseconds = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttemptMrec)));

                // The retry is posted through a Handler bound to the thread that delivers this
                // callback. It reloads the same view, and that new request fires
                // onAdRequestStarted again.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {

                        mrecView.loadAd();
                    }
                }, delayMilliseconds);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error)
            {
                System.out.format("[Applovin Max] onAdDisplayFailed: %s %s", ad, error.getMessage());
            }

            @Override
            public void onAdExpanded(MaxAd ad)
            {
            }

            @Override
            public void onAdCollapsed(MaxAd ad)
            {
            }
        });

        mrecView.setRequestListener(new MaxAdRequestListener()
        {
            @Override
            public void onAdRequestStarted(String adUnitId)
            {
                System.out.format("[Applovin Max] Ad request started for: %s", adUnitId);
                onAdRequestedCallback(adUnitId, "MREC");
            }
        });

        // Amazon bid for the fixed MREC size. The slot size comes from the MAX MREC format, so
        // both agree.
        if (AdRegistration.isInitialized())
        {
            MaxAdFormat mrec = MaxAdFormat.MREC;
            DTBAdSize adSize = new DTBAdSize(mrec.getSize().getWidth(), mrec.getSize().getHeight(), "YOUR_AMAZON_MREC_SLOT_ID");
            adRequestMrec = new DTBAdRequest(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
            adRequestMrec.setSizes(adSize);
            adRequestMrec.loadAd(new DTBAdCallback()
            {
                @Override
                public void onFailure(AdError e)
                {
                    System.out.format("[Amazon SDK - Max] MREC load fail: %s", e);
                    mrecView.setLocalExtraParameter("amazon_ad_error", e);
                    mrecView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                    mrecView.stopAutoRefresh();
                    mrecView.loadAd();
                }

                @Override
                public void onSuccess(DTBAdResponse dtbAdResponse)
                {
                    System.out.format("[Amazon SDK - Max] MREC load success: %s", dtbAdResponse);
                    mrecView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    mrecView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                    mrecView.stopAutoRefresh();
                    mrecView.loadAd();
                }
            });
        }
        else
        {

            mrecView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            mrecView.stopAutoRefresh();
            mrecView.loadAd();
        }
        // Start hidden
        AppManager.getInstance().appActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                mrecView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Resumes MREC refresh and brings it to the front. Like the banner, visibility changes only
     * once the UI runnable runs.
     */
    public void showMrecAd()
    {
        if (mrecView == null)
            return;

        mrecView.startAutoRefresh();
        AppManager.getInstance().appActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                mrecView.bringToFront();
                mrecView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Stops MREC refresh, then hides the view on the UI thread.
     */
    public void hideMrecAd()
    {
        if (mrecView == null)
            return;

        mrecView.stopAutoRefresh();
        AppManager.getInstance().appActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                mrecView.setVisibility(View.INVISIBLE);
            }
        });
    }

    public boolean isMrecAdShowing()
    {
        if (mrecView == null)
            return false;

        return mrecView.getVisibility() == View.VISIBLE;
    }

    /**
     * Ready means the view exists and the last load succeeded. A failed load resets it until a
     * retry succeeds.
     */
    public boolean isMrecAdReady()
    {
        if (mrecView == null)
            return false;

        return mrecAdLoaded;
    }

    public String getInterstitialPlacement()
    {
        return placementInterstitial;
    }

    /**
     * Reflects the local flag, set after showAd is called and cleared on hide, load failure or
     * display failure. It is not read from the SDK.
     */
    public boolean isInterstitialAdShowing()
    {
        return isInterstitialAdVisible;
    }


    /**
     * Creates the interstitial, wires listeners that reload after every hide or failure, then
     * starts the first load. The first load goes through Amazon if the Amazon SDK is ready and
     * this is the first load since MAX initialized.
     */
    private void loadInterstitialAd()
    {
        System.out.println("[Applovin Max] loadInterstitialAd");
        interstitialAd = new MaxInterstitialAd(placementInterstitial, context);
        interstitialAd.setRevenueListener(new MaxAdRevenueListener()
        {
            @Override
            public void onAdRevenuePaid(final MaxAd ad)
            {
                sendBackRevenueCallback(ad);
            }
        });

        interstitialAd.setListener(new MaxAdListener()
        {
            @Override
            public void onAdLoaded(MaxAd ad)
            {
                System.out.format("[Applovin Max] onAdLoaded: %s", ad);
                // A successful load resets backoff, so the next failure streak starts again at a 2
                // s delay.
                retryAttemptInterstitial = 0;
                onAdReadyCallback(ad.getAdUnitId(), "INTER", ad.getNetworkName(), "Max", ad.getRevenue());
            }

            @Override
            public void onAdDisplayed(MaxAd ad)
            {
            }

            @Override
            public void onAdHidden(MaxAd ad)
            {
                System.out.format("[Applovin Max] onAdHidden: %s", ad);
                // After dismissal the flag clears and a new interstitial loads at once, so one is
                // normally ready for the next show. The native side then hears
                // "interstitial_dismissed".
                isInterstitialAdVisible =  false;
                interstitialAd.loadAd();
                onAdStatusCallback("interstitial_dismissed");
            }

            @Override
            public void onAdClicked(MaxAd ad)
            {
                System.out.format("[Applovin Max] onAdClicked: %s", ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error)
            {
                System.out.format("[Applovin Max] onAdLoadFailed: %s %s", adUnitId, error.getMessage());
                // Failed loads reload after the same capped delay as the MREC, from 2 s up to 64
                // s, and report "interstitial_failed_to_load" right away without waiting for the
                // retry.
                isInterstitialAdVisible =  false;
                retryAttemptInterstitial++;
                long delayMilliseconds = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttemptInterstitial)));

                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        interstitialAd.loadAd();
                    }
                }, delayMilliseconds);

                onAdStatusCallback("interstitial_failed_to_load");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error)
            {
                System.out.format("[Applovin Max] onAdDisplayFailed: %s %s", ad, error.getMessage());
                // A display failure clears the visibility flag, reloads at once without backoff,
                // and reports "interstitial_failed_to_display".
                isInterstitialAdVisible =  false;
                interstitialAd.loadAd();
                onAdStatusCallback("interstitial_failed_to_display");
            }
        });
        interstitialAd.setRequestListener(new MaxAdRequestListener()
        {
            @Override
            public void onAdRequestStarted(String adUnitId)
            {
                System.out.format("[Applovin Max] Ad request started for: %s", adUnitId);
                onAdRequestedCallback(adUnitId, "INTER");
            }
        });

        // Counters and flags are reset before the load starts, since the listener callbacks above
        // may update them.
        retryAttemptInterstitial = 0;
        isInterstitialAdVisible = false;

        // The first-load flag is cleared here. Later reloads, from listener callbacks, call loadAd
        // directly with no new Amazon request.
        if (AdRegistration.isInitialized() && isFirstLoadInterstitial)
        {
            isFirstLoadInterstitial = false;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // The Amazon video slot is sized to the full screen in pixels, read from the display
            // metrics.
            DTBAdSize dtbAdSize = new DTBAdSize.DTBVideo(dm.widthPixels, dm.heightPixels, "YOUR_AMAZON_INTERSTITIAL_SLOT_ID");

            adRequestInterstitial = new DTBAdRequest(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
            adRequestInterstitial.setSizes(dtbAdSize);
            adRequestInterstitial.loadAd(new DTBAdCallback()
            {
                @Override
                public void onFailure(AdError e)
                {
                    System.out.format("[Amazon SDK - Max] interstitial load fail: %s", e);
                    interstitialAd.setLocalExtraParameter("amazon_ad_error", e);
                    interstitialAd.loadAd();
                }

                @Override
                public void onSuccess(DTBAdResponse dtbAdResponse)
                {
                    System.out.format("[Amazon SDK - Max] interstitial load success: %s", dtbAdResponse);
                    interstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    interstitialAd.loadAd();
                }
            });
        }
        else
        {
            interstitialAd.loadAd();
        }
    }

    /**
     * The readiness check and the show both run on the UI thread. If no ad is ready, nothing
     * happens and no status callback is sent. The placement string goes to showAd as a MAX
     * placement name, separate from the ad unit id.
     */
    public void showInterstitialAd(String placement)
    {
        System.out.println("[Applovin Max] showInterstitialAd");
        if (interstitialAd == null)
            return;

        AppManager.getInstance().appActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (interstitialAd.isReady())
                {
                    interstitialAd.showAd(placement, activity);
                    // Set only after showAd is called on a ready ad. The hide or failure callbacks
                    // clear it.
                    isInterstitialAdVisible = true;
                }

            }
        });
    }

    /**
     * Returns false before the interstitial object exists, otherwise the SDK's current readiness.
     */
    public boolean isInterstitialAdReady()
    {
        System.out.println("[Applovin Max] isInterstitialAdReady enter");

        if (interstitialAd == null)
            return false;

        System.out.format("[Applovin Max] isInterstitialAdReady %s", interstitialAd.isReady() ? "True" : "False");

        return interstitialAd.isReady();
    }

    public String getRewardedPlacement()
    {
        return placementRewarded;
    }

    /**
     * Reflects the local flag, set after showAd and cleared on hide, load failure or display
     * failure.
     */
    public boolean isRewardedAdShowing()
    {
        return isRewardedAdVisible;
    }

    /**
     * Gets the rewarded ad from the SDK for this ad unit and the stored activity, wires its
     * listeners, then starts the first load. It follows the same Amazon first-load and backoff
     * rules as the interstitial.
     */
    private void loadRewardedAd()
    {
        System.out.println("[Applovin Max] loadRewardedAd");
        rewardedAd = MaxRewardedAd.getInstance(placementRewarded, activity);

        rewardedAd.setRevenueListener(new MaxAdRevenueListener()
        {
            @Override
            public void onAdRevenuePaid(final MaxAd ad)
            {
                sendBackRevenueCallback(ad);
            }
        });

        rewardedAd.setListener(new MaxRewardedAdListener()
        {
            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward)
            {
                System.out.format("[Applovin Max] onUserRewarded: %s %s", ad, reward);
                // Sent when the SDK grants the reward. A normal close afterward still leads to
                // "rewarded_skipped" from onAdHidden, so the native side can receive both for one
                // view.
                onAdStatusCallback("rewarded_completed");
            }

            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                System.out.format("[Applovin Max] onAdLoaded: %s", ad);
                retryAttemptRewarded = 0;
                onAdReadyCallback(ad.getAdUnitId(), "REWARDED", ad.getNetworkName(), "Max", ad.getRevenue());
            }

            @Override
            public void onAdDisplayed(final MaxAd ad)
            {
                System.out.format("[Applovin Max] onAdDisplayed: %s", ad);
                onAdStatusCallback("rewarded_showed");
            }

            @Override
            public void onAdHidden(final MaxAd ad)
            {
                System.out.format("[Applovin Max] onAdHidden: %s", ad);
                // Every close clears the flag, starts a fresh load at once and reports
                // "rewarded_skipped", whether or not a reward was granted.
                isRewardedAdVisible = false;
                rewardedAd.loadAd();
                onAdStatusCallback("rewarded_skipped");
            }

            @Override
            public void onAdClicked(final MaxAd ad)
            {
                System.out.format("[Applovin Max] onAdClicked: %s", ad);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                System.out.format("[Applovin Max] onAdLoadFailed: %s %s", adUnitId, error.getMessage());

                // Load failures retry after 2 to the power min(6, attempts) seconds. For example,
                // the fourth failure in a row waits 16 s. The native side gets "rewarded_skipped"
                // here as well.
                isRewardedAdVisible = false;
                retryAttemptRewarded++;
                long delayMilliseconds = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttemptRewarded)));

                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        rewardedAd.loadAd();
                    }
                }, delayMilliseconds);
                onAdStatusCallback("rewarded_skipped");
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
            {
                System.out.format("[Applovin Max] onAdDisplayFailed: %s %s", ad, error.getMessage());
                // A display failure reloads at once with no backoff and sends no status callback.
                isRewardedAdVisible = false;
                rewardedAd.loadAd();
            }
        });

        rewardedAd.setRequestListener(new MaxAdRequestListener()
        {
            @Override
            public void onAdRequestStarted(String adUnitId)
            {
                System.out.format("[Applovin Max] Ad request started for: %s", adUnitId);
                onAdRequestedCallback(adUnitId, "REWARDED");
            }
        });

        // Resets state before the first load so the listeners start from zero.
        isRewardedAdVisible = false;
        retryAttemptRewarded = 0;

        // As with the interstitial, only the first load after MAX init asks Amazon for a
        // full-screen video bid.
        if (AdRegistration.isInitialized() && isFirstLoadRewarded)
        {
            isFirstLoadRewarded = false;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            DTBAdSize dtbAdSize = new DTBAdSize.DTBVideo(dm.widthPixels, dm.heightPixels, "YOUR_AMAZON_REWARDED_SLOT_ID");

            adRequestRewarded = new DTBAdRequest(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
            adRequestRewarded.setSizes(dtbAdSize);
            adRequestRewarded.loadAd(new DTBAdCallback()
            {
                @Override
                public void onFailure(AdError e)
                {
                    System.out.format("[Amazon SDK - Max] rewarded load fail: %s", e);
                    rewardedAd.setLocalExtraParameter("amazon_ad_error", e);
                    rewardedAd.loadAd();
                }

                @Override
                public void onSuccess(DTBAdResponse dtbAdResponse)
                {
                    System.out.format("[Amazon SDK - Max] rewarded load success: %s", dtbAdResponse);
                    rewardedAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    rewardedAd.loadAd();
                }
            });
        }
        else
        {
            rewardedAd.loadAd();
        }
    }

    /**
     * Checks readiness and shows on the UI thread. When nothing is ready, the call does nothing
     * and the flag stays false.
     */
    public void showRewardedAd(String placement)
    {
        System.out.println("[Applovin Max] showRewardedAd");
        if (rewardedAd == null)
            return;

        AppManager.getInstance().appActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (rewardedAd.isReady())
                {
                    rewardedAd.showAd(placement, activity);
                    isRewardedAdVisible = true;
                }
            }
        });
    }

    /**
     * Returns false before the rewarded object exists, otherwise the SDK's current readiness.
     */
    public boolean isRewardedAdReady()
    {
        System.out.println("[Applovin Max] isRewardedAdReady");
        if (rewardedAd == null)
            return false;

        return rewardedAd.isReady();
    }

    /**
     * Starts from the SDK's format label, then switches to "MREC" when the ad unit matches the
     * MREC id, or "BANNER" for banner or leaderboard formats. The MREC check comes first, so an
     * MREC unit gets the MREC label whatever the format test would return. The label and a type
     * code go to the native side together.
     */
    private void sendBackRevenueCallback(MaxAd ad)
    {
        String adFormat = ad.getFormat().getLabel();

        if(Objects.equals(ad.getAdUnitId(), placementMrec))
        {
            adFormat = "MREC";
        }
        else if(ad.getFormat().isBannerOrLeaderAd())
        {
            adFormat = "BANNER";
        }
        onAdRevenueCallback(adFormat, ad.getNetworkName(), ad.getAdUnitId(), "Max", ad.getRevenue(), getAdMatchType(ad.getAdUnitId()));
    }

    /**
     * Maps an ad unit id to a type code: 0 banner, 1 interstitial, 2 rewarded, 3 MREC, 99 anything
     * else. Checks run in that order, so if two ids were equal the earlier code would win.
     * Objects.equals accepts nulls, so a null id matches any id field that is still null.
     */
    private int getAdMatchType(String placement)
    {
        if (Objects.equals(placement, placementBanner))
            return 0;
        else if (Objects.equals(placement, placementInterstitial))
            return 1;
        else if (Objects.equals(placement, placementRewarded))
            return 2;
        if (Objects.equals(placement, placementMrec))
            return 3;
        else
            return 99;
    }

    /**
     * Opens the MAX mediation debugger through the SDK instance for the stored context.
     */
    void showMediationDebugger()
    {
        AppLovinSdk.getInstance(context).showMediationDebugger();
    }

    /**
     * Opens the MAX creative debugger through the SDK instance for the stored context.
     */
    void showCreativeDebugger()
    {
        AppLovinSdk.getInstance(context).showCreativeDebugger();
    }

    /**
     * Must be called before initializeSdk and the privacy setters, which all read these fields.
     * The activity receives the ad overlays and is passed to showAd calls and to the rewarded ad.
     */
    public void setContextAndActivity(Context context, Activity activity)
    {
        this.context = context;
        this.activity = activity;
    }

    /**
     * These methods are implemented in native code and bound through JNI. The library that
     * provides them must be loaded before any ad event fires.
     */
    public static native void onAdReadyCallback(String adUnitId, String adFormat, String networkName, String networkPlatform, double revenue);
    public static native void onAdRequestedCallback(String adUnitId, String adFormat);
    /**
     * adType is the type code from getAdMatchType, and adFormat is the label chosen in
     * sendBackRevenueCallback.
     */
    public static native void onAdRevenueCallback(String adFormat, String networkName, String adUnitId, String networkPlatform, double revenue, int adType);
    /**
     * Receives the status strings sent from the interstitial and rewarded listeners, such as
     * "interstitial_dismissed" or "rewarded_completed".
     */
    public static native void onAdStatusCallback(String dismissType);
    public static native void onAdSdkInitCallback();
}
