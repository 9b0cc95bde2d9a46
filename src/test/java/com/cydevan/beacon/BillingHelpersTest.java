/*
 * Robolectric tests for the billing helpers. The first test starts AppActivity, then changes the
 * install source and the reported device build to check which store provider Utils picks. The
 * second test feeds every callback of the billing native adapter with handle 42. It checks that no
 * call is recorded while the callbacks run, that all of them arrive in call order, and that
 * dispose drops a pending one.
 */
package com.cydevan.beacon;

import static com.cydevan.test.Natives.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cydevan.test.Natives;
import com.cydevan.test.ShadowBillingNativeAdapter;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBillingNativeAdapter.class)
public class BillingHelpersTest {
    @Test
    public void storeChoiceFollowsInstallerThenManufacturer() {
        // The activity supplies the package name and the shadowed package manager that the install
        // source is set on.
        Activity activity = Robolectric.setupActivity(AppActivity.class);
        String pkg = activity.getPackageName();
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());

        // An install by com.android.vending selects the Play provider, and another installer
        // package turns it off on the same device.
        pm.setInstallSourceInfo(pkg, null, "com.android.vending");
        assertEquals("com.android.vending", Utils.getInstallSource());
        assertTrue(Utils.useGooglePlayProvider());
        pm.setInstallSourceInfo(pkg, null, "com.amazon.venezia");
        assertFalse(Utils.useGooglePlayProvider());

        // With no installer the source reads as empty and the choice falls back to the build.
        // Manufacturer Amazon rules Play out, and so does Microsoft with model Subsystem for
        // Android. Another Microsoft model, or manufacturer Google, allows it.
        pm.setInstallSourceInfo(pkg, null, null);
        assertEquals("", Utils.getInstallSource());
        ShadowBuild.setManufacturer("Amazon");
        assertFalse(Utils.useGooglePlayProvider());
        ShadowBuild.setManufacturer("Microsoft");
        ShadowBuild.setModel("Subsystem for Android");
        assertFalse(Utils.useGooglePlayProvider());
        ShadowBuild.setModel("Surface Duo");
        assertTrue(Utils.useGooglePlayProvider());
        ShadowBuild.setManufacturer("Google");
        assertTrue(Utils.useGooglePlayProvider());
    }

    @Test
    public void billingCallbacksReachNativeOnAppThreadUntilDisposed() {
        // The recorded native calls are static, so they are cleared before this test starts.
        Natives.calls.clear();
        GooglePlayBillingProviderNativeAdapter adapter = new GooglePlayBillingProviderNativeAdapter(42);
        adapter.onInitializeSuccess("catalog");
        adapter.onInitializeError("offline");
        adapter.onRestoreSuccess();
        adapter.onRestoreError();
        adapter.onPurchase(1, "sku", "token", "receipt", "signature");
        // Nothing is recorded while the callbacks run; the next assertion shows that they arrive
        // later, in order, each led by handle 42.
        assertTrue(Natives.calls.isEmpty());

        assertEquals(List.of("onInitializeSuccess[42, catalog]", "onInitializeError[42, offline]",
                "onRestoreSuccess[42]", "onRestoreError[42]",
                "onPurchase[42, 1, sku, token, receipt, signature]"), heard());

        // A callback queued just before dispose never reaches native, as the empty list afterwards
        // shows.
        adapter.onRestoreSuccess();
        adapter.dispose();
        assertEquals(List.of(), heard());
    }
}
