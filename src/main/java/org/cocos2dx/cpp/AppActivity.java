/*
 * On creation the activity registers itself with AppManager, Globals and ApplovinMaxController.
 * Code that reads Globals.getActivity() gets null until this has run.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.cydevan.beacon.Globals;

public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().appActivity = this;
        Globals.setActivity(this);
        ApplovinMaxController.getInstance().setContextAndActivity(this, this);
    }
}
