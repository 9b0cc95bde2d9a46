/*
 * Checks that IronSrcSdkInterstitial adapters keep their own state and listeners: two adapters
 * loaded side by side each report only to their own listener, which is told apart by its data.
 */
package com.cydevan.beacon.ads;

import static com.cydevan.test.Natives.heard;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class IronSrcSdkInterstitialTest extends AdapterTestBase {
    @Test
    public void eachAdapterHearsOnlyItsOwnInstance() {
        IronSrcSdkInterstitial first = created(new IronSrcSdkInterstitial());
        // Built without created(), so it gets its own listener, with data 10.
        IronSrcSdkInterstitial second = new IronSrcSdkInterstitial();
        second.setListener(new AdsSdkNativeListener(10));
        first.load(config("appId", "app", "zoneId", "z1"));
        second.load(config("appId", "app", "zoneId", "z2"));
        assertEquals(List.of("ready[true, 9]", "ready[true, 10]"), heard());

        first.show();
        assertEquals(List.of("shown[9]", "hidden[true, 9]"), heard());
        first.show();
        // Showing an ad that was already shown only reports not ready, with no error.
        assertEquals(List.of("ready[false, 9]"), heard());

        IronSrcSdkInterstitial invalid = created(new IronSrcSdkInterstitial());
        invalid.load(config("appId", "app"));
        assertEquals(List.of("error[1, 9]", "ready[false, 9]"), heard());

        second.destroy();
        second.show();
        assertEquals(List.of(), heard());
    }
}
