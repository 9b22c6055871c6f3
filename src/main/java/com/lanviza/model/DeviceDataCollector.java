package com.lanviza.model;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device description sent with crash reports: model, system and screen.
 */
public class DeviceDataCollector {

    public JSONObject collect(Context context) {
        JSONObject data = new JSONObject();
        try {
            data.put("manufacturer", Build.MANUFACTURER);
            data.put("model", Build.MODEL);
            data.put("osVersion", Build.VERSION.RELEASE);
            data.put("sdkInt", Build.VERSION.SDK_INT);
            data.put("locale", Locale.getDefault().toString());
            if (context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                data.put("screenWidth", metrics.widthPixels);
                data.put("screenHeight", metrics.heightPixels);
                data.put("density", metrics.densityDpi);
            }
        } catch (JSONException ignored) {
        }
        return data;
    }
}
