package com.meltatec.client.android.sdk.core.performance;


import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class PerfCounterEntry extends JSONObject {
    public PerfCounterEntry(@Nullable String counterName, double time, @Nullable String origin) throws JSONException {
        put("name", counterName);
        put("val", time);
        put("orig", origin);
    }

    public PerfCounterEntry(@Nullable String counterName, long time) throws JSONException {
        this(counterName, time, "android");
    }
}
