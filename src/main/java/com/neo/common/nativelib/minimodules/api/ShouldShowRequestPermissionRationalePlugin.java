/*
 * Answers synchronously whether Android would show a permission rationale. It returns the strings
 * "true" or "false" rather than a boolean, so the page can read the result directly.
 */
package com.neo.common.nativelib.minimodules.api;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;

public class ShouldShowRequestPermissionRationalePlugin {
    /**
     * Weak so this plugin never outlives or pins the activity.
     */
    private WeakReference<Activity> activityRef;

    public ShouldShowRequestPermissionRationalePlugin(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Every failure path answers "false": a null request, a collected activity or an empty
     * permission name. So "false" alone cannot tell the page which of these happened.
     */
    public String shouldShowRationale(JSONObject jsonObject) throws Exception {

        if(jsonObject != null && activityRef != null) {
            Activity activity = activityRef.get();
            if(activity == null) {
                return "false";
            }
            String permission = jsonObject.getString("permission");
            if(TextUtils.isEmpty(permission)) {
                return "false";
            }

            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

            return showRationale ? "true" : "false";
        }

        return "false";

    }
}
