/*
 * Works out which app store installed this app and, from that and the device maker, whether a
 * Google Play based provider should be used. getInstallSource asks the PackageManager through the
 * API that the running Android version offers and always returns a non-null string.
 * useGooglePlayProvider decides on that string first and checks manufacturer and model only when
 * the installer is not one of the two it knows.
 */
package com.cydevan.beacon;

import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

public class Utils {

    private static final String TAG = "Utils";

    public static String getInstallSource() {
        String result = "";

        try {
            final String packageName = Globals.getActivity().getPackageName();
            final PackageManager pm = Globals.getActivity().getPackageManager();
            // Android 11 (API 30) and later use getInstallSourceInfo; older releases fall back to
            // the deprecated getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo installSourceInfo = pm.getInstallSourceInfo(packageName);
                if (installSourceInfo != null) {
                    result = installSourceInfo.getInstallingPackageName();
                }
            } else {
                result = pm.getInstallerPackageName(packageName);
            }
        } catch (Exception ex) {
            // Any failure, such as no current activity, is only logged, and the result stays "".
            Log.d(TAG, "getInstallSource failed with runtime exception " + ex);
        }

        // The installer name can be null when the installer is unknown, so it is turned into "" to
        // keep the switch in useGooglePlayProvider from throwing.
        return result == null ? "" : result;
    }

    public static boolean useGooglePlayProvider() {
        final String installer = getInstallSource();

        // Any other installer, including "", falls through to the device checks below.
        switch (installer) {
            case "com.android.vending":
                return true;
            case "com.amazon.venezia":
                return false;
        }

        // Locale.ROOT keeps the upper-casing independent of the user's locale.
        final String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        switch (manufacturer) {
            case "AMAZON":
                return false;
            case "MICROSOFT":
                return !Build.MODEL.equalsIgnoreCase("Subsystem for Android");
            default:
                return true;
        }
    }

}
