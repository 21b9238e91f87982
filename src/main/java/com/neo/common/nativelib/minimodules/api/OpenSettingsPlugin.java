/*
 * Opens the system app-details settings screen for this app's own package from the weakly held
 * container Activity. The JSON argument is ignored and the result is always an empty string.
 */
package com.neo.common.nativelib.minimodules.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;

/**
 * native plugin for open app details settings page
 */
public class OpenSettingsPlugin {
    private WeakReference<Activity> activityRef;

    public OpenSettingsPlugin(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public String openAppSettings(JSONObject json) throws Exception {
        if (activityRef == null) {
            return "";
        }
        final Activity cur = activityRef.get();
        if (cur == null) {
            return "";
        }
        // The package: scheme combined with getPackageName targets the running app's details page,
        // for example package:com.example.app for an app with that package name.
        Intent settingsIntent =
                new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + cur.getPackageName()));
        cur.startActivity(settingsIntent);

        return "";
    }
}
