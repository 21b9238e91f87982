/*
 * Bridges React Native to the mPaaS mini-program runtime as the "MiniProgram" module. It launches
 * mini programs for normal, scan and debug entry, forwards JSON messages to the open mini program,
 * closes them, and stores string key-values. Launch methods build a Bundle from an optional page
 * and a JSON query flattened into a URL query string. setItem and getItem prefix keys with
 * "rn_or_tiny_to_native_", which lets clearAllItems remove just those entries.
 */
package com.neo.common.nativelib.nativemodule.tinyModule;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.mpaas.framework.adapter.api.MPFramework;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MPTinyHelper;
import com.neo.common.nativelib.manager.NeoCommonLibManager;
import com.neo.common.nativelib.manager.NeoMainApplication;
import com.neo.common.nativelib.nativemodule.NativeToTiny;
import com.neo.common.nativelib.nativemodule.util.Constants;
import com.neo.common.nativelib.nativemodule.util.DebugUtils;
import com.neo.common.nativelib.nativemodule.util.SharedHandle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TinyProgramModule extends ReactContextBaseJavaModule {

    /**
     * Static so RnEventEmitter can reach it; it stays null until a module is constructed, and each
     * new instance overwrites it.
     */
    private static ReactApplicationContext reactContext;

    public TinyProgramModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        TinyProgramModule.reactContext = reactContext;
    }

    @ReactMethod
    public void clearAllItems(boolean sharedImmutable, Callback callback) {
        SharedHandle.init(NeoCommonLibManager.application.application(), sharedImmutable);
        SharedHandle shareHandle = SharedHandle.getInstance(sharedImmutable);
        // Only keys carrying the bridge prefix are removed, and the callback receives "success"
        // because nothing here reports a failure.
        shareHandle.removeByPrefix("rn_or_tiny_to_native_");
        callback.invoke("success");
    }

    /**
     * The query is always set, as an empty string when the JSON cannot be parsed, while page is
     * added only when non-empty, so otherwise the bundle has no page key.
     */
    private Bundle getBundle(String page, String query) {
        Bundle bundle = new Bundle();
        String encodedQuery = jsonStringToQuery(query);
        bundle.putString("query", encodedQuery);
        if (!TextUtils.isEmpty(page)) {
            bundle.putString("page", page);
        }
        return bundle;
    }

    public static ReactApplicationContext getReactContextSingleton() {
        return reactContext;
    }

    @Override
    public @NonNull
    String getName() {
        return "MiniProgram";
    }

    @ReactMethod
    public void rnToTiny(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }

        // A null parse result stops here; otherwise the object is forwarded unchanged to the top
        // mini-program page.
        com.alibaba.fastjson.JSONObject result = JSON.parseObject(title);
        if (result == null) {
            return;
        }
        NativeToTiny.sendToTiny(result);
    }

    @ReactMethod
    public void show(String appId, String page, String query) {
        Bundle bundle = getBundle(page, query);
        MPNebula.startApp(appId, bundle);
    }

    @ReactMethod
    public void startScan(String page, String query) {

        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        Bundle bundle = getBundle(page, query);
        // Scan entry only hands the current activity and the bundle to DebugUtils, and nothing
        // happens without an activity.
        DebugUtils.logBundle(currentActivity, bundle);
    }

    @ReactMethod
    public void startDebug(String qrcodeUrl, String page, String query) {

        Uri uri = Uri.parse(qrcodeUrl);
        Bundle bundle = getBundle(page, query);
        MPTinyHelper.getInstance().launchIdeQRCode(uri, bundle);
    }

    /**
     * Set Loading shower params
     *
     * @param error map with the keys errorTitle and errorContent
     */
    @ReactMethod
    public void setLoadingInfo(ReadableMap error) {
        if (error == null) {
            return;
        }
        Constants.primaryValue = error.getString("errorTitle");
        Constants.secondaryValue = error.getString("errorContent");
    }

    /**
     * @param key     the key without rn_or_tiny_to_native_
     * @param value   the value of the k-value pair
     * @param encrypt selects the SharedHandle instance to use
     */
    @ReactMethod
    public void setItem(String key, String value, boolean encrypt) {
        // The store is initialised on each call before getInstance, and the encrypt flag chooses
        // which instance is written.
        initSharedHandler(encrypt);
        SharedHandle shareHandle = SharedHandle.getInstance(encrypt);
        shareHandle.putValue("rn_or_tiny_to_native_" + key, value);
    }

    /**
     * @param key     the key without rn_or_tiny_to_native_
     * @param encrypt selects the SharedHandle instance to use
     * @param result  the value of the k-value pair
     */
    @ReactMethod
    public void getItem(String key, boolean encrypt, Callback result) {
        initSharedHandler(encrypt);
        String value;
        // Adds the same prefix as setItem, so JavaScript passes the bare key; the callback
        // receives whatever the store returns for that key.
        key = "rn_or_tiny_to_native_" + key;
        SharedHandle shareHandle = SharedHandle.getInstance(encrypt);
        value = shareHandle.getString(key);
        result.invoke(value);
    }

    private void initSharedHandler(boolean isEncrypted) {
        SharedHandle.init(reactContext, isEncrypted);
    }


    @ReactMethod
    public void closeMiniprograms(Promise promise) {
        // The work runs on the UI thread, and the promise resolves only after it finishes. The
        // loop keeps exiting the top mini-program page and stops once no page remains or a page
        // does not exit.
        UiThreadUtil.runOnUiThread(() -> {
            H5Service h5Service = (H5Service) MPFramework.getExternalService(H5Service.class.getName());
            // Close mini programs
            if (h5Service != null) {
                H5Page h5Page;
                do {
                    h5Page = h5Service.getTopH5PageForTiny();
                } while (h5Page != null && h5Page.exitPage());
            }

            NeoMainApplication application = NeoCommonLibManager.application;
            if (application != null) {
                // The application's lifecycle-callback list is emptied after the pages close, and
                // the promise resolves with null whether or not any page was open.
                application.getActivityLifecycleCallbacks().clear();
            }
            promise.resolve(null);
        });
    }

    /**
     * Flattens a JSON object into key=value pairs joined by "&", URL-encoding values but not keys;
     * for example {"id":"a b","n":"1"} yields id=a%20b&n=1. Non-string values are turned into text
     * by getString, and unparsable JSON yields an empty string.
     */
    private String jsonStringToQuery(String query) {
        try {
            JSONObject jsonObject = new JSONObject(query);
            Iterator it = jsonObject.keys();
            StringBuilder result = new StringBuilder();
            boolean isFirst = true;
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = jsonObject.getString(key);
                if (isFirst) {
                    result.append(key + "=");
                    isFirst = false;
                } else {
                    result.append("&" + key + "=");
                }
                result.append(Uri.encode(value));
            }
            return result.toString();
        } catch (JSONException e) {
            return "";
        }
    }

}
