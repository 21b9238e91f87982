/*
 * Checks runtime permissions and reports request outcomes over a local broadcast. check() returns
 * GRANT only for a non-null context holding the permission. broadcastPermissionState() sends the
 * request type with the state's integer value to in-process receivers.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Runtime permission checks, and the broadcast ("my.com.elnefen.location.PERMISSION", extras "data" =
 * request type and "status") that tells the SDK how a permission request ended.
 */
public final class PermissionUtil {

    public static final String ACTION_PERMISSION = "my.com.elnefen.location.PERMISSION";

    public enum PermissionState {
        /**
         * The int values, not the names, travel in the broadcast: 0 granted, 1 not granted.
         */
        GRANT(0),
        NOT_GRANT(1);

        private final int value;

        PermissionState(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private PermissionUtil() {
    }

    /** Runtime permissions are asked from Android 6 on. */
    public static final boolean checkPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static final PermissionState check(Context context, String permission) {
        // A null context counts as not granted rather than throwing.
        if (context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return PermissionState.GRANT;
        }
        return PermissionState.NOT_GRANT;
    }

    public static final void broadcastPermissionState(Context context, int requestType, PermissionState state) {
        Intent intent = new Intent(ACTION_PERMISSION);
        intent.putExtra("data", requestType);
        intent.putExtra("status", state.value());
        // LocalBroadcastManager delivers only within this app, so receivers must register with it,
        // not with the Context.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
