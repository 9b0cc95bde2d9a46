/*
 * Builds AdMob ad requests and fetches AdMob bidder tokens. createRequest only reads the config
 * map it is given. getTokenAsync asks the SDK for a query string against the current activity from
 * Globals. It answers the listener with that query on success, and with null on a null type or an
 * SDK failure.
 */
package com.cydevan.beacon.ads;

import com.cydevan.beacon.Globals;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import java.util.HashMap;

class AdMobSdk
{
    /**
     * A bid's markup, when the config carries one, goes into the request as its ad string.
     */
    static AdRequest createRequest(HashMap<String, String> config)
    {
        AdRequest.Builder builder = new AdRequest.Builder();
        String markup = config.get("markup");
        if (!StringUtils.isNullOrEmpty(markup))
        {
            builder.setAdString(markup);
        }
        return builder.build();
    }

    /**
     * Answers with the AdMob bidder token for the ad type, or null when there is none.
     */
    static void getTokenAsync(AdsSdk.AdType adType, IAdsTokensListener listener)
    {
        // A null type, which AdType.fromInt gives for an out-of-range number, answers null at once
        // without calling the SDK.
        if (adType == null)
        {
            listener.onComplete(null);
            return;
        }
        // The token request carries no markup. It needs the activity that AppActivity registers
        // through Globals.setActivity.
        QueryInfo.generate(Globals.getActivity(), toAdFormat(adType), new AdRequest.Builder().build(), new QueryInfoGenerationCallback()
        {
            @Override
            public void onSuccess(QueryInfo queryInfo)
            {
                listener.onComplete(queryInfo.getQuery());
            }

            @Override
            public void onFailure(String error)
            {
                listener.onComplete(null);
            }
        });
    }

    private static AdFormat toAdFormat(AdsSdk.AdType adType)
    {
        switch (adType)
        {
            case BANNER:
                return AdFormat.BANNER;
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case REWARDED_VIDEO:
                return AdFormat.REWARDED;
            default:
                // Every type not listed above falls through to here; among the four AdType values
                // that is only REWARDED_INTERSTITIAL.
                return AdFormat.REWARDED_INTERSTITIAL;
        }
    }
}
