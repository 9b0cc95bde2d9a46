/*
 * Exercises the static Consent API on a started AppActivity; the shadow records each
 * NativeListener callback, and every callback echoes handle 7. Results of initialize and
 * showDialog arrive only when heard() runs the main looper. Debug settings take effect only at the
 * next initialize, so several steps check state both before and after that point.
 */
package com.cydevan.beacon.tcfconsent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.cydevan.test.Natives.heard;

import com.cydevan.test.Natives;
import com.cydevan.test.ShadowConsentNativeListener;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowConsentNativeListener.class)
public class ConsentTest {
    private final NativeListener listener = new NativeListener(7);

    @Before
    public void startApp() {
        Robolectric.setupActivity(AppActivity.class);
        // Clearing debug settings and recorded calls gives every test the same start, in which a
        // plain initialize reports status 1.
        Consent.clearDebugSettings();
        Natives.calls.clear();
    }

    @Test
    public void initializeReportsStatusAndAppliesDebugSettingsAtNextInitialize() {
        Consent.initialize(false, listener);
        assertEquals(List.of("onSuccess[7, 1]"), heard());
        assertTrue(Inspector.INSTANCE.getFirebaseConsentMode());

        Consent.setDebugSettings(false, true, false);
        // The new settings do not change the status yet; it stays 1 until the next initialize
        // reports 2.
        assertEquals(1, Consent.getStatus());
        Consent.initialize(false, listener);
        assertEquals(List.of("onSuccess[7, 2]"), heard());
        Consent.showDialog(false, listener);
        assertEquals(List.of("onDialogShowing[7]", "onSuccess[7, 3]"), heard());

        Consent.setDebugSettings(false, true, true);
        Consent.initialize(false, listener);
        // Debug flags (false, true, false) and (false, true, true) both give status 2, while
        // (true, true, false) gives 1.
        assertEquals(List.of("onSuccess[7, 2]"), heard());
        Consent.setDebugSettings(true, true, false);
        Consent.initialize(false, listener);
        assertEquals(List.of("onSuccess[7, 1]"), heard());

        Consent.clearDebugSettings();
        Consent.initialize(false, listener);
        assertEquals(List.of("onSuccess[7, 1]"), heard());
    }

    @Test
    public void showDialogNeedsInitializeAndRequiredConsent() {
        Consent.initialize(false, listener);
        Consent.showDialog(false, listener);
        // initialize has not finished before the looper runs, so the dialog fails with code 2;
        // this error is heard ahead of initialize's success.
        assertEquals(List.of("onError[7, 1, 2, TCF consent was not initialized]", "onSuccess[7, 1]"), heard());

        Consent.showDialog(false, listener);
        // Once initialized without debug settings, no dialog is required, and showDialog fails
        // with code 4.
        assertEquals(List.of("onError[7, 1, 4, TCF consent dialog is not required]"), heard());

        Consent.setDebugSettings(false, true, false);
        Consent.initialize(false, listener);
        heard();
        Consent.showDialog(false, listener);
        assertEquals(List.of("onDialogShowing[7]", "onSuccess[7, 3]"), heard());
    }

    @Test
    public void statusChecksBeforeAndAfterInitialize() {
        Consent.initialize(false, listener);
        assertTrue(Consent.isDialogRequired());
        assertTrue(Consent.isOptionsDialogRequired());
        // Until initialize's queued work runs, both checks answer true and the status is 0.
        assertEquals(0, Consent.getStatus());

        heard();
        assertFalse(Consent.isDialogRequired());
        assertFalse(Consent.isOptionsDialogRequired());
        assertEquals(1, Consent.getStatus());
    }
}
