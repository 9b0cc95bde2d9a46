// Stand-in for the ironSource SDK: metadata and consent, logged as they are set.
package com.unity3d.mediation;

import android.util.Log;

public class LevelPlay {
    public static void setMetaData(String key, String value) {
        Log.i("ironSource", "metadata " + key + "=" + value);
    }

    public static void setConsent(boolean consent) {
        Log.i("ironSource", "consent " + consent);
    }
}
