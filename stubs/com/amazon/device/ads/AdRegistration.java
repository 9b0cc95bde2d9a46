// Stand-in for the Amazon Publisher Services SDK: registration of the app, which counts as initialized once getInstance has been called.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static AdRegistration s_instance;

    private AdRegistration() {
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        if (s_instance == null) {
            s_instance = new AdRegistration();
        }
        return s_instance;
    }

    public static boolean isInitialized() {
        return s_instance != null;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }

    public static void useGeoLocation(boolean enabled) {
    }
}
