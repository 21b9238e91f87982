/*
 * Forwards a named event to React Native. invoke reads func and param from a fastjson object and
 * tries to parse param as an org.json object. When that works, convertMap and convertArray rebuild
 * it recursively as WritableMap and WritableArray, and RnEventEmitter emits it under the func
 * name. Otherwise the raw param string, or null, is emitted. A routePath event first finishes the
 * top activity when its simple class name is NeoAudioActivity or NeoVideoActivity. Every path
 * returns an empty string.
 */
package com.neo.common.nativelib.minimodules.api;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.neo.common.nativelib.activitymanager.CurrentActivityManager;
import com.neo.common.nativelib.nativemodule.RnEventEmitter;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallbackPlugin {
    /**
     * Float, Double and Long are tested before Number so decimals and long integers go through
     * pushDouble. Other numbers go through getInt. Values of any type not listed are skipped.
     */
    private static WritableArray convertArray(JSONArray json) throws JSONException {
        WritableArray array = Arguments.createArray();
        for (int i = 0; i < json.length(); i++) {
            Object value = json.get(i);
            if (value instanceof Float || value instanceof Double || value instanceof Long) {
                array.pushDouble(json.getDouble(i));
            } else if (value instanceof Number) {
                array.pushInt(json.getInt(i));
            } else if (value instanceof String) {
                array.pushString(json.getString(i));
            } else if (value instanceof Boolean) {
                array.pushBoolean(json.getBoolean(i));
            } else if (value instanceof JSONObject) {
                array.pushMap(convertMap(json.getJSONObject(i)));
            } else if (value instanceof JSONArray) {
                array.pushArray(convertArray(json.getJSONArray(i)));
            } else if (value == JSONObject.NULL) {
                array.pushNull();
            }
        }
        return array;
    }

    /**
     * Applies the same type order as convertArray, per key. For example,
     * {"a":1,"b":2.5,"c":null,"d":10000000000} gives putInt a=1, putDouble b=2.5, putNull c, and
     * putDouble d, because a value too large for an int is held as a Long.
     */
    private static WritableMap convertMap(JSONObject json) throws JSONException {
        WritableMap map = Arguments.createMap();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = json.get(key);
            if (value instanceof Float || value instanceof Double || value instanceof Long) {
                map.putDouble(key, json.getDouble(key));
            } else if (value instanceof Number) {
                map.putInt(key, json.getInt(key));
            } else if (value instanceof String) {
                map.putString(key, json.getString(key));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, json.getBoolean(key));
            } else if (value instanceof JSONObject) {
                map.putMap(key, convertMap(json.getJSONObject(key)));
            } else if (value instanceof JSONArray) {
                map.putArray(key, convertArray(json.getJSONArray(key)));
            } else if (value == JSONObject.NULL) {
                map.putNull(key);
            }
        }
        return map;
    }

    public String invoke(com.alibaba.fastjson.JSONObject args) throws Exception {
        // Missing args or an empty func emit nothing.
        if (args == null) {
            return "";
        }
        String func = args.getString("func");
        if (TextUtils.isEmpty(func)) {
            return "";
        }

        String param = args.getString("param");
        // Stays null when param is absent or is not JSON object text, for example a plain word or
        // a JSON array, because the parse exception is swallowed.
        JSONObject json = null;
        try {
            if (param != null) {
                json = new JSONObject(param);
            }
        } catch (JSONException ignore) {
        }
        if (func.equals("routePath")) {
            Activity activity = CurrentActivityManager.getInstance().getTopActivity();
            if (activity != null) {
                // Compares simple names, so a class of that name in any package matches.
                if (activity.getClass().getSimpleName().equals("NeoAudioActivity")
                        || activity.getClass().getSimpleName().equals("NeoVideoActivity")) {
                    activity.finish();
                }
            }
        }
        // Runs after the finish call, so listeners get the event after the activity has been asked
        // to finish.
        RnEventEmitter.emitEvent(func, json != null ? convertMap(json) : param);
        return "";
    }
}
