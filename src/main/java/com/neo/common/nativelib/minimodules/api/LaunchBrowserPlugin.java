/*
 * Opens a URL with whatever activity handles ACTION_VIEW for it. Returns "true" only after an
 * activity resolved and was started. Missing args, a collected activity, an empty url or no
 * handler give "false".
 */
package com.neo.common.nativelib.minimodules.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;

public class LaunchBrowserPlugin {
    private WeakReference<Activity> activityRef;

    public LaunchBrowserPlugin(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public String openUrl(JSONObject args) throws Exception {
        if (args != null && activityRef != null) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return "false";
            }
            String url = args.getString("url");
            if (TextUtils.isEmpty(url)) {
                return "false";
            }

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Resolving first keeps startActivity from throwing ActivityNotFoundException when no
            // app handles the URI.
            if (browserIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(browserIntent);
            } else {
                return "false";
            }
            return "true";
        } else {
            return "false";
        }
    }
}
