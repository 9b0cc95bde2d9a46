/*
 * Runs MintegralSdkRewardedVideo through invalid and valid loads, shows and pokes. The last
 * message logged under the tag "Mintegral" tells a plain load apart from one made with bid markup.
 */
package com.cydevan.beacon.ads;

import static com.cydevan.test.Natives.heard;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class MintegralSdkRewardedVideoTest extends AdapterTestBase {
    /**
     * Reads the newest log under that tag; at least one must exist, since an empty list makes
     * get(-1) throw.
     */
    private static String lastLoad() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Mintegral");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void loadsThroughTheRightHandlerAndReportsTheCompleteView() {
        MintegralSdkRewardedVideo ad = created(new MintegralSdkRewardedVideo());
        ad.load(config("appId", "1", "appKey", "key"));
        // appId and appKey alone are not enough: without zoneId the load fails with code 1.
        assertEquals(List.of("error[1, 9]", "ready[false, 9]"), heard());
        ad.poke();
        assertEquals(List.of("error[4, 9]", "ready[false, 9]"), heard());
        ad.show();
        assertEquals(List.of("error[3, 9]", "hidden[false, 9]"), heard());

        ad.load(config("appId", "1", "appKey", "key", "zoneId", "unit"));
        assertEquals(List.of("ready[true, 9]"), heard());
        assertEquals("load", lastLoad());
        ad.show();
        assertEquals(List.of("shown[9]", "hidden[true, 9]"), heard());
        ad.poke();
        assertEquals(List.of("error[4, 9]", "ready[false, 9]"), heard());

        ad.load(config("appId", "1", "appKey", "key", "zoneId", "unit", "markup", "bid"));
        assertEquals(List.of("ready[true, 9]"), heard());
        // With markup set, the load takes the bid path, and the logged message carries the markup
        // value.
        assertEquals("load from bid bid", lastLoad());
        ad.load(config("appId", "1", "appKey", "key", "zoneId", "unit", "markup", "bid"));
        ad.poke();
        // A reload drops the current ad first, so the poke in between reports code 4 before the
        // new ready arrives.
        assertEquals(List.of("error[4, 9]", "ready[false, 9]", "ready[true, 9]"), heard());
        ad.poke();
        assertEquals(List.of("ready[true, 9]"), heard());
        ad.show();
        assertEquals(List.of("shown[9]", "hidden[true, 9]"), heard());

        ad.destroy();
        ad.poke();
        assertEquals(List.of(), heard());
    }
}
