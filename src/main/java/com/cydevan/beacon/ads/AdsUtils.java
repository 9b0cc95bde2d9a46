package com.cydevan.beacon.ads;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

class AdsUtils
{
    /**
     * Flattens a JSON object into its keys and the text of its values. Text that is not a JSON
     * object gives an empty map.
     */
    static HashMap<String, String> jsonToMap(String json)
    {
        HashMap<String, String> map = new HashMap<>();
        try
        {
            JSONObject jo = new JSONObject(json);
            Iterator<String> keys = jo.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                map.put(key, jo.getString(key));
            }
        }
        catch (JSONException exc)
        {
            Log.e("AdsUtils", "Invalid JSON: " + exc.getMessage());
        }
        return map;
    }
}
