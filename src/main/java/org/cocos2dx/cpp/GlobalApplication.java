package org.cocos2dx.cpp;

import androidx.multidex.MultiDexApplication;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GlobalApplication extends MultiDexApplication {
    /**
     * Runs only the superclass onCreate for application, skipping the log and DexBridge hook.
     */
    public static void safedk_GlobalApplication_onCreate_baddb45e61f2a820ff64df298391ace0(GlobalApplication application) {
        application.super$onCreate();
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lorg/cocos2dx/cpp/GlobalApplication;->onCreate()V");
        // DexBridge hook must run before the superclass onCreate, so keep this call ahead of
        // super.onCreate().
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
    }

    // Lets the static hook above reach the superclass onCreate.
    private void super$onCreate() {
        super.onCreate();
    }
}
