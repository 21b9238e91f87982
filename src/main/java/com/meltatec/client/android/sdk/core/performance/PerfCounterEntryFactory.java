package com.meltatec.client.android.sdk.core.performance;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public final class PerfCounterEntryFactory {
    @NotNull
    public final PerfCounterEntry getPerfCounterEntry(@Nullable String counterName, double time, @Nullable String origin) throws JSONException {
        return new PerfCounterEntry(counterName, time, origin);
    }

    @NotNull
    public final PerfCounterEntry getPerfCounterEntry(@Nullable String counterName, long time) throws JSONException {
        return new PerfCounterEntry(counterName, time);
    }
}
