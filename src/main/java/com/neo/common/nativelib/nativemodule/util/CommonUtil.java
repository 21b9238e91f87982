/*
 * Location, region and device-state helpers for the React Native bridge. requestLocation asks the
 * fused provider for the last known location and falls back to a current-location request when
 * that is missing or fails. It then builds a JSON result with coordinates and a geocoded city on a
 * worker thread and hands it to the RequestLocation callback on the UI thread. resolveCountryInfo
 * and isVpnConnected answer a Promise, and isDarkTheme reads app info from the encrypted
 * SharedHandle.
 */
package com.neo.common.nativelib.nativemodule.util;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.Task;
import com.neo.common.nativelib.interfaces.RequestLocation;
import com.neo.common.nativelib.manager.NeoCommonLibManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CommonUtil {
    /**
     * Builds the result for every location path. action is always set, lat and lng only for a
     * non-null location, and city only when geocoding yields a locality or sub-locality. The
     * Geocoder lookup blocks, so callers with a location run this off the UI thread. A finishing
     * activity or an IOException simply leaves city out.
     */
    public static JSONObject buildLocationJson(Activity context, Location location, String lang) {
        JSONObject jo = new JSONObject();
        jo.put("action", "requestLocation");
        double lat, lng;
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            jo.put("lat", lat);
            jo.put("lng", lng);

            if (context != null && !context.isFinishing()) {
                // lang is a language tag such as en, which picks the language of the returned
                // place names.
                Geocoder geoCoder = new Geocoder(context, Locale.forLanguageTag(lang));
                try {
                    List<Address> list = geoCoder.getFromLocation(lat, lng, 1);
                    if (list != null && !list.isEmpty()) {
                        Address address = list.get(0);
                        if (address != null) {
                            String cityName = address.getLocality();
                            if (TextUtils.isEmpty(cityName)) {
                                // 直辖市或无地级市单位，则使用区县级
                                cityName = address.getSubLocality();
                            }
                            if (!TextUtils.isEmpty(cityName)) {
                                jo.put("city", cityName);
                            }
                        }
                    }
                } catch (IOException ioe) {
                    // ignore
                }
            }
        }
        return jo;
    }

    private static WritableMap collectCountryInfo(ReactApplicationContext context) {
        Context applicationContext = context.getApplicationContext();
        // 网络国家
        TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        String networkCountry = telephonyManager.getNetworkCountryIso();

        // 读取sim卡中国家
        String simCountry = telephonyManager.getSimCountryIso();

        // 本地当前国家
        String localeCountry;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            localeCountry = applicationContext.getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            //noinspection deprecation
            localeCountry = applicationContext.getResources().getConfiguration().locale.getCountry();
        }

        // 当前时区，格式如：Asia/Shanghai
        String timeZoneId = TimeZone.getDefault().getID();

        WritableMap countryInfo = Arguments.createMap();
        // Telephony codes are uppercased, so us becomes US, matching the form of the locale's
        // country code.
        countryInfo.putString("networkCountry", networkCountry.toUpperCase());
        countryInfo.putString("simCountry", simCountry.toUpperCase());
        countryInfo.putString("localeCountry", localeCountry);
        countryInfo.putString("timeZone", timeZoneId);
        return countryInfo;
    }

    public static void resolveCountryInfo(ReactApplicationContext context, Promise promise) {
        WritableMap countryInfo = collectCountryInfo(context);
        promise.resolve(countryInfo);
    }

    private static void requestCurrentLocation(Activity context, FusedLocationProviderClient locationProvider, String lang, RequestLocation requestLocation) {
        // A null cancellation token means the request cannot be cancelled from here. A null task
        // is answered at once with a JSON that has no coordinates.
        Task<Location> task = locationProvider.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, null);
        if (task == null) {
            requestLocation.onResult(buildLocationJson(context, null, lang));
        } else {
            task.addOnCompleteListener(task1 -> onCurrentLocationResult(context, lang, requestLocation, task1));
        }
    }

    /**
     * Reads the app info JSON stored under rn_or_tiny_to_native_neo_app_info and reports dark when
     * neo_theme ends with Dark. neoDark gives true, while neoLight or an empty theme gives false.
     * init runs first because getInstance returns null before it.
     */
    public static boolean isDarkTheme() {
        SharedHandle.init(NeoCommonLibManager.application.application(), true);
        SharedHandle handle = SharedHandle.getInstance(true);
        String neoAppInfoStr = handle.getString("rn_or_tiny_to_native_neo_app_info");
        com.alibaba.fastjson.JSONObject neoAppInfo = JSON.parseObject(neoAppInfoStr);
        //noinspection DataFlowIssue
        String neoTheme = neoAppInfo.getString("neo_theme");
        if (TextUtils.isEmpty(neoTheme)) {
            return false;
        } else {
            return neoTheme.endsWith("Dark");
        }
    }

    /**
     * Resolves the strings true or false, not booleans. A missing connectivity service, no active
     * network or no capabilities all resolve false.
     */
    public static void isVpnConnected(ReactApplicationContext context, Promise promise) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities cap = connectivityManager.getNetworkCapabilities(network);
                if (cap != null && cap.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    //VPN is active
                    promise.resolve("true");
                } else {
                    //VPN NOT active
                    promise.resolve("false");
                }
            } else {
                promise.resolve("false");
            }
        } else {
            promise.resolve("false");
        }
    }


    private static void onCurrentLocationResult(Activity context, String lang, RequestLocation requestLocation, Task<Location> task) {
        // A failed task is treated like no location, giving a result without coordinates.
        Location location = task.isSuccessful() ? task.getResult() : null;
        reportLocation(context, location, lang, requestLocation);
    }

    private static void reportLocation(Activity context, Location location, String lang, RequestLocation requestLocation) {
        // Task listeners run on the main thread by default and Geocoder blocks, so the JSON is
        // built on a new thread and only the callback hops back to the UI thread.
        new Thread(() -> {
            JSONObject jo = buildLocationJson(context, location, lang);
            context.runOnUiThread(() -> requestLocation.onResult(jo));
        }).start();
    }

    private static void onLastLocationResult(Activity context, FusedLocationProviderClient locationProvider, String lang, RequestLocation requestLocation, Task<Location> task) {
        // Both a failed task and a null last location fall back to a fresh current-location
        // request, so at most two provider calls are made.
        if (task.isSuccessful()) {
            // 获取位置成功
            Location location = task.getResult();
            if (location == null) {
                // 重新获取当前位置
                requestCurrentLocation(context, locationProvider, lang, requestLocation);
            } else {
                reportLocation(context, location, lang, requestLocation);

            }
        } else {
            // 获取位置失败
            // 获取当前位置坐标
            requestCurrentLocation(context, locationProvider, lang, requestLocation);
        }
    }

    /**
     * @param context           上下文Activity
     * @param locationProvider  定位SDK
     * @param reqParams         请求参数
     * @param requestLocation 请求回调
     */
    public static void requestLocation(Activity context, FusedLocationProviderClient locationProvider, JSONObject reqParams, RequestLocation requestLocation) {
        // Without an activity or provider, the callback gets null instead of a JSON object,
        // synchronously.
        if (context == null || locationProvider == null) {
            requestLocation.onResult(null);
            return;
        }

        String lang = null;
        if (reqParams != null) {
            lang = reqParams.getString("language");
        }

        // Defaults to en when the parameters hold no language.
        if (TextUtils.isEmpty(lang)) {
            lang = Locale.ENGLISH.getLanguage();
        }

        // 先获取最后已知的位置（在某些情况下，该位置有可能是过期未及时更新的位置）
        String finalLang = lang;
        Task<Location> lastLocationTask = locationProvider.getLastLocation();
        // A null task skips the last-location step and goes straight to a current-location
        // request.
        if (lastLocationTask == null) {
            requestCurrentLocation(context, locationProvider, lang, requestLocation);
        } else {
            lastLocationTask.addOnCompleteListener(task -> onLastLocationResult(context, locationProvider, finalLang, requestLocation, task));
        }
    }

}
