/*
 * A Robolectric test that bidder tokens from all five networks reach native in one call that
 * carries the caller's handle. keysOfOnlyCall takes the single recorded call and checks that it
 * has the form tokens[{...}, handle]. It then parses the JSON part and returns its keys, after
 * asserting that each value is non-empty.
 */
package com.cydevan.beacon.ads;

import static com.cydevan.test.Natives.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydevan.test.Natives;
import com.cydevan.test.ShadowAdsTokensNativeListener;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdsTokensNativeListener.class)
public class AdsTokensTest {
    private static Set<String> keysOfOnlyCall(long handle) throws Exception {
        List<String> heard = heard();
        assertEquals(1, heard.size());
        String call = heard.get(0);
        // The JSON part runs from after tokens[ to the last comma and space, which comes just
        // before the handle.
        assertTrue(call, call.startsWith("tokens[{") && call.endsWith("}, " + handle + "]"));
        JSONObject tokens = new JSONObject(call.substring("tokens[".length(), call.lastIndexOf(", ")));
        TreeSet<String> keys = new TreeSet<>();
        tokens.keys().forEachRemaining(key -> {
            keys.add(key);
            assertFalse(tokens.optString(key).isEmpty());
        });
        return keys;
    }

    @Test
    public void bidderTokensReachNativeOnceWithTheHandle() throws Exception {
        Robolectric.setupActivity(AppActivity.class);
        Natives.calls.clear();
        Set<String> all = Set.of("AdMob", "FBAudienceNetwork", "Mintegral", "UnityAds", "Vungle");

        // The static entry point collects every network's token even for this ad type, and nothing
        // is recorded during the call itself.
        AdsTokens.getTokensAsyncStatic(AdsSdk.AdType.REWARDED_INTERSTITIAL.ordinal(), new AdsTokensNativeListener(-3L));
        assertTrue(Natives.calls.isEmpty());
        assertEquals(all, keysOfOnlyCall(-3L));

        // The handle 1L << 40 is 1099511627776, beyond the int range, so it only comes back intact
        // if it is carried as a long.
        new AdsTokens().getTokensAsync(AdsSdk.AdType.BANNER.ordinal(), new AdsTokensNativeListener(1L << 40));
        assertEquals(all, keysOfOnlyCall(1L << 40));
    }
}
