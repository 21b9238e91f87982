package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.content.Context;
import android.content.DialogInterface;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.impl.DeviceHelper;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

/**
 * The device checks the SDK calls, over DeviceHelper.
 */
public final class AndroidDeviceUtil {

    private AndroidDeviceUtil() {
    }

    /** Null when a network is connected, else error 9995. */
    public static final SSError checkNetworkReachability() {
        if (DeviceHelper.isNetworkConnected()) {
            return null;
        }
        return new SSError("SSMobileAndroidUtilEngine", SSErrorType.SSErrorTypeApplication, "9995", null, null, null, null);
    }

    /** Throws when the device looks rooted. */
    public static final void checkDeviceRooted(Context context) throws Exception {
        DeviceHelper.checkRoot(context);
    }

    public static final String getDeviceModel() {
        return DeviceHelper.getDeviceModel();
    }

    public static final void addLog(String tag, String message) {
        DeviceHelper.appendLog(tag, message);
    }

    public static final void routeToDeviceSettings(Context context) {
        DeviceHelper.openAppSettings(context);
    }

    /** True when Google Play services need an update (a dialog is shown when asked). */
    public static final boolean checkGooglePlayServicesNeedUpdate(Context context, boolean showDialog, DialogInterface.OnCancelListener onCancelListener) {
        return DeviceHelper.checkGooglePlayServices(context, showDialog, onCancelListener);
    }
}
