/*
 * Collects bidder tokens from several ad network wrappers into one JSON object keyed by network
 * name, and hands its string form to a listener. getTokensAsyncStatic first waits for the
 * asynchronous AdMob token for the given ad type. Inside that callback it builds the synchronous
 * tokens and adds the "AdMob" entry last.
 */
package com.cydevan.beacon.ads;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class AdsTokens
{
    public static void initialize()
    {
    }

    /**
     * Builds a fresh object on each call. A network whose token is null or empty gets no key, so
     * when no tokens are available the result is "{}".
     */
    private static JSONObject getTokens() throws JSONException
    {
        JSONObject jo = new JSONObject();
        String token;
        // Facebook
        token = FBAudienceNetworkSdk.getBidderToken();
        if (token != null && !token.isEmpty())
        {
            jo.put("FBAudienceNetwork", token);
        }
        // Mintegral
        token = MintegralSdk.getBidderToken();
        if (token != null && !token.isEmpty())
        {
            jo.put("Mintegral", token);
        }
        // Unity
        token = UnityAdsSdk.getBidderToken();
        if (token != null && !token.isEmpty())
        {
            jo.put("UnityAds", token);
        }
        // Vungle
        token = VungleSdk.getBidderToken();
        if (token != null && !token.isEmpty())
        {
            jo.put("Vungle", token);
        }
        return jo;
    }

    public static void getTokensAsyncStatic(int adType, final IAdsTokensListener listener)
    {
        // The listener is called from inside this callback, so it runs on whatever thread AdMobSdk
        // uses to deliver the token.
        AdMobSdk.getTokenAsync(AdsSdk.AdType.fromInt(adType), (String token) ->
        {
            try
            {
                JSONObject jo = getTokens();
                if (token != null && !token.isEmpty())
                {
                    jo.put("AdMob", token);
                }
                listener.onComplete(jo.toString());
            }
            catch (JSONException exc)
            {
                Log.e("AdsTokens", "Failed to get tokens: " + exc.getMessage());
                // On a JSON error the listener still gets exactly one call, with an empty object.
                listener.onComplete("{}");
            }
        });
    }

    /**
     * Instance entry point that only delegates, so it behaves exactly like the static form.
     */
    public void getTokensAsync(int adType, final IAdsTokensListener listener)
    {
        getTokensAsyncStatic(adType, listener);
    }
}
