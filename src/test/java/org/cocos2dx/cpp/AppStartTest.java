/*
 * Checks app start-up under Robolectric: the manifest's application class is created and logs its
 * onCreate. The launcher intent points at AppActivity, and starting that activity registers it
 * with both AppManager and Globals.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cydevan.beacon.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsFromManifestAndRegistersLauncherActivity() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GlobalApplication);
        // Passes when any message logged under that tag mentions GlobalApplication's onCreate.
        assertTrue(ShadowLog.getLogsForTag("SafeDK").stream().anyMatch(l -> l.msg.contains("GlobalApplication;->onCreate")));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        // Started with the launcher's own intent, so the activity receives what the launcher would
        // send.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();

        assertSame(activity, AppManager.getInstance().appActivity);
        assertSame(activity, Globals.getActivity());
    }
}
