/*
 * Sends a one-time ad-conversion request on the app's first run and returns the deep link from the
 * response, if there is one. It collects the advertising ID, the limit-ad-tracking flag and device
 * details, puts them in a JSON "Pulse-User-Agent" header, and sends a GET request to the
 * ad-conversion endpoint. On a 200 reply it returns the "deepLink" field of the body as a Uri. The
 * "firstRun" preference is cleared in the finally block, so the request is made at most once,
 * whether it succeeds, fails or throws. Any error is logged and swallowed, and the caller gets
 * null.
 */
package com.galnotia.pulse.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.galnotia.pulse.Constant;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

public class AdConversion {
    /**
     * Returns null when this is not the first run, when the status is not 200, or when anything
     * throws, including a body with no "deepLink" key. The intent parameter is not read.
     */
    public static Uri fetchDeepLink(Intent intent, Context context) {
        HttpURLConnection client = null;
        String TAG = "AdConversion";
        String SHARED_PREFS_NAME = "com.galnotia.pulse";
        SharedPreferences prefs = null;
        Uri uri = null;
        try {
            prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
            boolean firstRun = prefs.getBoolean("firstRun", true);

            if (firstRun) {
                //Info
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                String advId = info != null ? info.getId() : null;
                // "1" only when the info exists and limit-ad-tracking is on; a null info gives
                // "0".
                String lat = info != null && info.isLimitAdTrackingEnabled() ? "1" : "0";

                //User agent
                String osVer = Build.VERSION.RELEASE;
                String osBuild = "Build/" + Build.ID;
                String model = Build.MODEL;
                String appVersion = "1.3.41";

                JSONObject userAgent = new JSONObject();
                // When advId is null, JSONObject.put removes the key, so the header simply has no
                // "advId" field.
                userAgent.put("os", "Android").put("osVer", osVer).put("osBuild", osBuild).put("model", model).put("appVersion", appVersion).put("locale", Locale.getDefault().toString()).put("advId", advId);
                Log.i(TAG, "Using user agent:" + userAgent);

                String endpoint = Constant.cmsHost("https://api.app-backend.example") + "/api/v1_0_0/adconversion" + "?lat=" + lat;
                client = (HttpURLConnection) new URL(endpoint).openConnection();
                client.setRequestMethod("GET");
                client.setRequestProperty("Pulse-User-Agent", userAgent.toString());
                // Both the connect and read limits are 5000 ms, so a slow server ends in the catch
                // block with a null result.
                client.setConnectTimeout(5000);
                client.setReadTimeout(5000);
                client.setUseCaches(false);
                Log.i(TAG, "Invoking :" + endpoint);

                int statusCode = client.getResponseCode();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // read response body
                    try (BufferedReader r = new BufferedReader(new InputStreamReader(client.getInputStream()));) {
                        StringBuilder response = new StringBuilder();
                        String line;
                        while ((line = r.readLine()) != null) {
                            response.append(line);
                        }
                        uri = Uri.parse(new JSONObject(response.toString()).getString("deepLink"));
                        Log.i(TAG, "Received deep link:" + uri);
                    }
                } else {
                    Log.e(TAG, "Failed to get response:" + statusCode);
                }
            }

        } catch (Throwable t) {
            Log.e(TAG, "Failed to get response:" + t.getMessage());
            t.printStackTrace();
        } finally {
            // Runs even after a failure, so a failed first attempt is never retried; commit writes
            // the flag synchronously.
            prefs.edit().putBoolean("firstRun", false).commit();
            if (client != null) {
                client.disconnect();
            }
        }
        return uri;
    }
}
