/*
 * Asks the user for one runtime permission named in a request and reports the outcome to the page
 * asynchronously. The call itself always returns an empty string. The answer arrives later as an
 * "action": "requestPermission" message sent through NativeToTiny.sendToTiny, with a "result" of
 * granted, denied or blocked.
 */
package com.neo.common.nativelib.minimodules.api;

import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.neo.common.nativelib.nativemodule.NativeToTiny;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.lang.ref.WeakReference;

public class RequestPermissionPlugin {
    /**
     * Held weakly so a pending request never keeps a finished activity alive.
     */
    private WeakReference<FragmentActivity> activityRef;

    public RequestPermissionPlugin(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * A null request, a collected activity or an empty "permission" value returns at once, with no
     * prompt and no message sent.
     */
    public String requestPermission(JSONObject jsonObject) throws Exception {
        if(jsonObject != null && activityRef != null) {
            FragmentActivity activity = activityRef.get();
            if(activity == null) {
                return "";
            }

            String permission = jsonObject.getString("permission");
            if(TextUtils.isEmpty(permission)) {
                return "";
            }

            // RxPermissions is created per call and bound to this activity; the subscription fires
            // once the user answers.
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.request(permission)
                .subscribe(grant -> {
                    sendPermissionResult(permission, activity, grant);
                });
        }

        return "";
    }

    /**
     * Maps the grant flag plus the rationale check to one of three result strings and sends it.
     */
    private static void sendPermissionResult(String permission, FragmentActivity activity, Boolean grant) throws Throwable {
        JSONObject resData = new JSONObject();
        resData.put("action", "requestPermission");
        resData.put("permission", permission);
        String result = "";
        // The Boolean is unboxed here, so a null grant would throw.
        if(grant) {
            result = "granted";
        } else {
            // Denied without rationale means the user chose "don't ask again"
            boolean showRational = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if(showRational) {
                result = "denied";
            } else {
                result = "blocked";
            }
        }

        resData.put("result", result);

        NativeToTiny.sendToTiny(resData);
    }
}
