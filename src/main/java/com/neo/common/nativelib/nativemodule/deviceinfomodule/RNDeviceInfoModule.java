/*
 * Exposes device and app facts to React Native as the "RNDeviceInfoBridgeBase" module through one
 * dispatcher, execute, which picks a helper by method name and settles the caller's promise with a
 * map. The advertising-id lookup runs on a background task, while the other helpers in this class
 * resolve synchronously. VPN and country checks are delegated to CommonUtil with the same promise.
 * closeActivity separately finishes the current activity, but only when it is the landing screen.
 */
package com.neo.common.nativelib.nativemodule.deviceinfomodule;

import android.app.Activity;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.neo.common.nativelib.manager.NeoCommonLibManager;
import com.neo.common.nativelib.nativemodule.util.CommonUtil;

public class RNDeviceInfoModule extends ReactContextBaseJavaModule {
    /**
     * Kept for the CommonUtil calls, which take the context as an explicit argument.
     */
    private ReactApplicationContext currentReactContext;

    public RNDeviceInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        currentReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNDeviceInfoBridgeBase";
    }

    private static final String E_ACTIVITY_DOES_NOT_EXIST = "E_ACTIVITY_DOES_NOT_EXIST";

    /**
     * Resolves with a map holding "advId" when an id is available, or with an empty map when the
     * lookup returns no info or no id; any exception from the lookup rejects with its message.
     */
    private void getAdvertiserID(final Promise promise) {
        final WritableMap map = Arguments.createMap();
        // The advertising id lookup must not run on the main thread
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getReactApplicationContext());

                    String advId = null;
                    if (adInfo != null) {
                        advId = adInfo.getId();
                    }
                    if (advId != null) {
                        map.putString("advId", advId);
                    }
                    promise.resolve(map);
                } catch (Exception e) {
                    promise.reject("MethodTypeError", e.getMessage());
                }
            }
        });
    }

    private void getAppVersion(final Promise promise) {
        WritableMap map = Arguments.createMap();
        String appVersion = NeoCommonLibManager.appInfoConfig.getAppVersion();
        map.putString("appVersion", appVersion);
        promise.resolve(map);
    }

    private void getDeviceDetial(final Promise promise) {
        WritableMap map = Arguments.createMap();
        // ANDROID_ID is read fresh on each call, and the device type is a fixed label for this
        // platform.
        String deviceId = Settings.Secure.getString(getReactApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        String deviceTypeString = "DEVICE_TYPE_ANDROID";
        map.putString("deviceId", deviceId);
        map.putString("deviceType", deviceTypeString);
        map.putString("notificationToken", "");
        promise.resolve(map);
    }

    @ReactMethod
    public void execute(String methodName, ReadableMap data, final Promise promise) {

        // Unknown names fall to the default branch and reject, so each named call settles its
        // promise; no branch reads the data map.
        switch (methodName) {
            case "getAdvertiserID":
                getAdvertiserID(promise);
                break;
            case "isVPNConnected":
                CommonUtil.isVpnConnected(currentReactContext, promise);
                break;
            case "getCountryInformation":
                CommonUtil.resolveCountryInfo(currentReactContext, promise);
                break;
            case "getDeviceDetail":
                getDeviceDetial(promise);
                break;
            case "getAppVersion":
                getAppVersion(promise);
                break;
            default:
                promise.reject("MethodTypeError", "Method type doesn't exist");
        }
    }

    @ReactMethod
    public void closeActivity() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            String currentActivityName = currentActivity.getClass().getSimpleName();
            // The match is by simple class name, so any activity class with that name is finished
            // and all others stay open; the name is logged either way.
            if (currentActivityName.equals("LandingScreenPage")) {
                currentActivity.finish();
            }
            Log.d("my tag", "This is the current activity :" + currentActivityName);
        }
    }
}
