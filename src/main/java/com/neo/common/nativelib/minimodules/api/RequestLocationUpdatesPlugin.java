/*
 * Starts and stops continuous location updates for the mini-program. handleAction sends
 * registerLocationUpdates to startLocationUpdates and unregisterLocationUpdates to
 * resetLocationUpdates, and ignores other actions. The running callback and client live in static
 * fields, so one update stream is shared by all plugin instances, and each start stops the
 * previous one first. A boolean tag on the Activity's decor view marks that updates are active,
 * and reset clears it to null. Each fix is converted to JSON in the requested language and pushed
 * with the action name.
 */
package com.neo.common.nativelib.minimodules.api;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.neo.common.nativelib.R;
import com.neo.common.nativelib.nativemodule.NativeToTiny;
import com.neo.common.nativelib.nativemodule.util.CommonUtil;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class RequestLocationUpdatesPlugin {
    private final WeakReference<Activity> activityRef;
    private final String logTag = RequestLocationUpdatesPlugin.class.getSimpleName();

    public RequestLocationUpdatesPlugin(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * decorView 上标记定位监听状态的 tag
     */
    private static final int TAG_LOCATION_UPDATES = R.id.tag_request_location_updates;
    /**
     * These fields are static so that a later plugin instance, or a direct call to stopAllUpdates,
     * can remove a callback registered by an earlier instance.
     */
    private static LocationCallback activeCallback;
    private static FusedLocationProviderClient activeClient;

    /**
     * Cleanup of the previous stream runs before the Activity check, so a register call from a
     * missing or finishing Activity still stops any earlier stream and then starts nothing.
     */
    private void startLocationUpdates(JSONObject json, String action) {

        // 1) 清理旧的
        resetLocationUpdates();

        // 2) 解析参数
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) return;

        LocationRequest req = LocationRequest.create();

        // intervalMillis and smallestDisplacementMeters are optional, and when absent the defaults
        // of LocationRequest.create() stay in place. For example, intervalMillis 5000 asks for
        // updates about every five seconds.
        Long interval = json.getLong("intervalMillis");
        if (interval != null) req = req.setInterval(interval);

        Float minDisp = json.getFloat("smallestDisplacementMeters");
        if (minDisp != null) req = req.setSmallestDisplacement(minDisp);

        /* 默认 en */
        String language = json.getString("language");
        if (TextUtils.isEmpty(language)) language = "en";
        final String finalLanguage = language;


        // 3) 创建新的回调
        activeCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult result) {
                // Only the newest fix of each batch is reported, and a batch with no fix is
                // skipped.
                Location loc = result.getLastLocation(); // 最新定位
                if (loc == null) return;

                // 拿到最新定位后
                JSONObject out = CommonUtil.buildLocationJson(activity, loc, finalLanguage);
                // The action field lets the mini-program recognise these pushes. Here it is always
                // registerLocationUpdates.
                out.put("action", action);
                NativeToTiny.sendToTiny(out);
            }

            @Override
            public void onLocationAvailability(@NonNull LocationAvailability availability) {
                // 定位可用性状态回调
            }
        };


        /**
         * 标记开始监听
         */
        Window window = activity.getWindow();
        // Each null check guards the next call, so the tag is set only when both the window and
        // its decor view exist.
        if (Objects.nonNull(window)) {
            View decorView = window.getDecorView();
            if (Objects.nonNull(decorView)) {
                decorView.setTag(TAG_LOCATION_UPDATES, true);
            }
        }
        setDecorTag(activity, true);

        // 4) 请求定位更新
        activeClient = LocationServices.getFusedLocationProviderClient(activity);
        boolean fineLocationDenied = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        boolean coarseLocationDenied = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        Log.d(logTag, "fineLocationDenied : " + fineLocationDenied + " , " + coarseLocationDenied);
        // With both permissions denied, the tag set above is cleared again and the static state is
        // released, so a denied register leaves nothing marked active. No permission is requested
        // here.
        if (fineLocationDenied && coarseLocationDenied) {
            resetLocationUpdates();
            return;
        }

        // Callbacks run on the main looper. The request is made only when at least one location
        // permission is granted.
        activeClient.requestLocationUpdates(req, activeCallback, Looper.getMainLooper());
    }

    // 停止定位监听并清空回调
    public static void stopAllUpdates() {
        // When no stream is active, this only nulls the fields. Because both fields are nulled
        // afterwards, a repeated call removes nothing.
        if (activeClient != null && activeCallback != null) {
            activeClient.removeLocationUpdates(activeCallback);
        }
        activeClient = null;
        activeCallback = null;
    }

    /**
     * Passing null removes the marker. The tag is left unchanged when the Activity is missing or
     * finishing.
     */
    private void setDecorTag(Activity activity, Boolean TAG) {
        if (Objects.nonNull(activity) && !activity.isFinishing()) {
            Window window = activity.getWindow();
            if (Objects.nonNull(window)) {
                View decorView = window.getDecorView();
                if (Objects.nonNull(decorView)) {
                    decorView.setTag(TAG_LOCATION_UPDATES, TAG);
                }
            }
        }
    }

    /**
     * Clears the decor tag on the current Activity if it is still alive, then stops the shared
     * static stream, which may have been started by another plugin instance.
     */
    private void resetLocationUpdates() {
        final Activity activity = activityRef.get();
        /**
         * 重置
         */
        setDecorTag(activity, null);

        /* 清理 */
        RequestLocationUpdatesPlugin.stopAllUpdates();
    }

    /**
     * Always returns an empty string. The action is compared case-sensitively, unlike the command
     * names in the bridge dispatcher.
     */
    public String handleAction(JSONObject json) throws Exception {
        if (json == null) return "";
        String action = json.getString("action");
        if (action.equals("registerLocationUpdates")) {
            startLocationUpdates(json, action);
        } else if (action.equals("unregisterLocationUpdates")) {
            resetLocationUpdates();
        }
        return "";
    }
}
