/*
 * Reports, as a JSON array string, which navigation app can handle a view intent pinned to its
 * package. Google Maps is checked first, and Waze only when Google Maps does not resolve. The
 * result is therefore ["google_map"], ["waze_map"] or []. The activity is held weakly, and a
 * collected activity gives "[]". args is not read.
 */
package com.neo.common.nativelib.minimodules.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;

public class GetSupportedMapsPlugin {
    private WeakReference<Activity> activityRef;

    public GetSupportedMapsPlugin(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private boolean hasGoogleMaps(Activity activity) {
        return canResolvePackage(activity, "com.google.android.apps.maps", "google.navigation:q=0,0");
    }

    /**
     * An ACTION_VIEW intent of the kind launchMap sends, pinned to the package, that resolves to an
     * activity counts as the app being installed.
     */
    private boolean canResolvePackage(Activity activity, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }

    private boolean hasWaze(Activity activity) {
        // Check if App is installed on the device
        return canResolvePackage(activity, "com.waze", "https://www.waze.com/ul");
    }

    public String getSupportedMaps(JSONObject args) throws Exception {
        JSONArray array = new JSONArray();
        if (activityRef == null) {
            return array.toJSONString();
        }

        Activity activity = activityRef.get();
        if (activity == null) {
            return array.toJSONString();
        }

        // else-if: when both apps are installed, only Google Maps is listed.
        if (hasGoogleMaps(activity)) {
            array.add("google_map");
        } else if (hasWaze(activity)) {
            array.add("waze_map");
        }

        return array.toJSONString();
    }
}
