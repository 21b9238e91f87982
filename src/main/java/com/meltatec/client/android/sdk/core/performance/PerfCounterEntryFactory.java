package com.meltatec.client.android.sdk.core.performance;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

@Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0006\n\0\n\u0002\u0010\t\n\0\b\0\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\"\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u00062\u0006\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\u0006J\u0018\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u00062\u0006\u0010\u0007\u001a\u00020\n¨\u0006\u000b", d2 = {"Lcom/meltatec/client/android/sdk/core/performance/PerfCounterEntryFactory;", "", "()V", "getPerfCounterEntry", "Lcom/meltatec/client/android/sdk/core/performance/PerfCounterEntry;", "counterName", "", "time", "", "origin", "", "sdk-2.14.0.433_release"}, k = 1, mv = {1, 1, 16})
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
