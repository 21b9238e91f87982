/*
 * Converts a fastjson object into a React Native map for the bridge, writing every value as a
 * string through getString, so {"count": 3} arrives as "3". A null input gives null.
 */
package com.neo.common.nativelib.minimodules.track;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Set;

import javax.annotation.Nullable;

public class EvenTrackerUtils {
    @Nullable
    public static ReadableMap toReadableMap(@Nullable JSONObject obj){
        if(obj == null){
            return null;
        }
        Set<String> keys = obj.keySet();
        WritableNativeMap map = new WritableNativeMap();
        for(String key : keys){
            map.putString(key, obj.getString(key));
        }
        return map;
    }
}
