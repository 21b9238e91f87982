/*
 * Starts turn-by-turn navigation to lat and lng in Google Maps or Waze, chosen by map_type. It
 * builds the app-specific URI, pins the intent to that app's package, and starts it only if it
 * resolves. The boolean comes back as a string. An unknown map_type, missing args or a collected
 * activity gives "false". The map_type values match those GetSupportedMapsPlugin reports.
 */
package com.neo.common.nativelib.minimodules.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class LaunchMapPlugin {
    private WeakReference<Activity> activityRef;

    public LaunchMapPlugin(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private boolean navigateWithGoogleMap(Activity activity, float lat, float lng) {
        // Locale.US keeps a dot as the decimal separator. %f prints six decimals: lat 1.5 and lng
        // 103.25 give "google.navigation:q=1.500000,103.250000".
        Uri gmmIntentUri = Uri.parse(String.format(
                Locale.US,
                "google.navigation:q=%f,%f",
                lat,
                lng
        ));

        return launchMapIntent(activity, gmmIntentUri, "com.google.android.apps.maps");
    }

    /**
     * The third parameter is the target package for both apps, not only Google's.
     */
    private boolean launchMapIntent(Activity activity, Uri uri, String googleApps) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(googleApps);

        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    private boolean navigateWithWaze(Activity activity, float lat, float lng) {
        // Float concatenation does not depend on locale, and %2C is an encoded comma: 1.5 and
        // 103.25 give "ll=1.5%2C103.25".
        Uri uri = Uri.parse("https://www.waze.com/ul?ll=" + lat + "%2C" + lng + "&navigate=yes");
        return launchMapIntent(activity, uri, "com.waze");
    }

    public String launchMap(JSONObject args) throws Exception {
        if (args != null && activityRef != null) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return "false";
            }
            float lat = args.getFloatValue("lat");
            float lng = args.getFloatValue("lng");

            String type = args.getString("map_type");
            if ("google_map".equals(type)) {
                return String.valueOf(navigateWithGoogleMap(activity, lat, lng));
            } else if ("waze_map".equals(type)) {
                return String.valueOf(navigateWithWaze(activity, lat, lng));
            }
        }
        return "false";
    }
}
