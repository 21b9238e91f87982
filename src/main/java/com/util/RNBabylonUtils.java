/*
 * Converts between Java maps and React Native bridge values. convertHashMapToJSONString serialises
 * a map in one step through JSONObject. convertJsonToMap and convertJsonToArray recurse into each
 * other to copy a JSONObject tree into WritableMap and WritableArray values, choosing the bridge
 * type from each value's Java class.
 */
package com.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Turns the health bridges' Java maps into the maps React Native sends to JS: a map (nested maps
 * and lists included) becomes a JSON string, and a JSON object becomes a WritableMap.
 */
public class RNBabylonUtils {

    public String convertHashMapToJSONString(Map<?, ?> map) {
        return new JSONObject(map).toString();
    }

    public WritableMap convertJsonToMap(JSONObject jsonObject) throws JSONException {
        WritableMap map = Arguments.createMap();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            // Type checks run in order: Integer is tested before Number so whole ints stay ints,
            // while Long, Double and other Numbers become doubles, e.g. 5 stays 5 but 5L becomes
            // 5.0. JSONObject.NULL becomes a JS null, and anything else, such as a String, goes
            // through toString().
            if (value instanceof JSONObject) {
                map.putMap(key, convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value == JSONObject.NULL) {
                map.putNull(key);
            } else {
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    private WritableArray convertJsonToArray(JSONArray jsonArray) throws JSONException {
        WritableArray array = Arguments.createArray();
        // Same type ordering as convertJsonToMap, applied to each index in turn so the array keeps
        // its positions.
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONObject) {
                array.pushMap(convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.pushArray(convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                array.pushInt((Integer) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value == JSONObject.NULL) {
                array.pushNull();
            } else {
                array.pushString(value.toString());
            }
        }
        return array;
    }
}
