/*
 * Opens the top-level system Settings screen from the weakly held container Activity and ignores
 * the JSON argument. If the Activity has been collected, nothing is started. Either way an empty
 * string is returned.
 */
package com.neo.common.nativelib.minimodules.api;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;

/** native plugin for open system Settings page */
public class OpenSystemSettingsPlugin {
    private WeakReference<Activity> activityRef;

    public OpenSystemSettingsPlugin(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public String openSystemSettings(JSONObject json) throws Exception {
        if (activityRef == null) {
            return "";
        }
        final Activity cur = activityRef.get();
        if (cur == null) {
            return "";
        }
        Intent settingsIntent =
                new Intent(Settings.ACTION_SETTINGS);
        cur.startActivity(settingsIntent);

        return "";
    }
}
