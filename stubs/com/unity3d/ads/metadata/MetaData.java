// Stand-in for Unity Ads: metadata keeps what is set and logs it when committed.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;

public class MetaData {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void commit() {
        Log.i("UnityAds", "metadata " + values);
    }
}
