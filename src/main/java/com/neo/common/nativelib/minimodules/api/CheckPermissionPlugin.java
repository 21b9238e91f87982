/*
 * Answers a permission query with "granted", "denied" or "unavailable". The context is held
 * weakly. Missing args, a collected context or an empty permission name give "unavailable". So
 * does a coarse or fine location permission while the device location mode reads as off. Otherwise
 * the answer follows the runtime grant state.
 */
package com.neo.common.nativelib.minimodules.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;

public class CheckPermissionPlugin {
    private WeakReference<Context> contextRef;

    public CheckPermissionPlugin(Context context) {
        contextRef = new WeakReference<>(context);
    }

    private boolean isLocationOff(Context context) {
        // A LOCATION_MODE of 0 is LOCATION_MODE_OFF. A failed read counts as on, so the check
        // falls through to the grant result.
        try {
            return (Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE)) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public String checkPermission(JSONObject args) throws Exception {
        if (args != null && contextRef != null) {
            Context context = contextRef.get();
            if (context == null) {
                return "unavailable";
            }
            String permission = args.getString("permission");
            if (TextUtils.isEmpty(permission)) {
                return "unavailable";
            }

            if ((Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)
                    || Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) && isLocationOff(context)) {
                return "unavailable";
            }

            // Any permission name other than the two location ones reaches this line directly.
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED ? "granted" : "denied";
        } else {
            return "unavailable";
        }
    }
}
