package com.meltatec.client.android.sdk.core.performance;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u0006\n\u0002\b\u0003\b\0\u0018\u00002\u00020\u0001B\u0019\b\u0016\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005¢\u0006\u0002\u0010\u0006B!\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0007\u0012\b\u0010\b\u001a\u0004\u0018\u00010\u0003¢\u0006\u0002\u0010\t¨\u0006\n", d2 = {"Lcom/meltatec/client/android/sdk/core/performance/PerfCounterEntry;", "Lorg/json/JSONObject;", "counterName", "", "time", "", "(Ljava/lang/String;J)V", "", "origin", "(Ljava/lang/String;DLjava/lang/String;)V", "sdk-2.14.0.433_release"}, k = 1, mv = {1, 1, 16})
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
