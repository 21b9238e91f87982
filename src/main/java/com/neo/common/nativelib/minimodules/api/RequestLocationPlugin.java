/*
 * Performs a one-time location request. It hands the container Activity, a fused location client
 * and the request JSON to CommonUtil.requestLocation, which reports through
 * NativeToTiny.sendToTiny. The client is created in the constructor only when an Activity is
 * given. requestLocation returns an empty string without waiting for a fix.
 */
package com.neo.common.nativelib.minimodules.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.neo.common.nativelib.nativemodule.NativeToTiny;
import com.neo.common.nativelib.nativemodule.util.CommonUtil;

import java.lang.ref.WeakReference;

/** native plugin for request location information */
public class RequestLocationPlugin {

    private WeakReference<Activity> activityRef;
    private FusedLocationProviderClient locationClient;

    public RequestLocationPlugin(Activity activity) {
        activityRef = new WeakReference<>(activity);
        if (activity != null) locationClient = LocationServices.getFusedLocationProviderClient(activity);
    }

    public String requestLocation(JSONObject json) throws Exception {
        if (activityRef == null) {
            return "";
        }
        final Activity cur = activityRef.get();

        CommonUtil.requestLocation(cur, locationClient, json, NativeToTiny::sendToTiny);
        return "";
    }
}
