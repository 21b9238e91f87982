/*
 * An immutable result that pairs a Status with an Intent; zzn creates one from its callback
 * arguments.
 */
package com.google.android.gms.internal.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

@Deprecated
public final class zzp implements Result {
    /**
     * getStatus returns this as-is, null included, because the constructor does no checks.
     */
    private final Status a;
    private final Intent b;

    public zzp(Status status, Intent intent) {
        this.a = status;
        this.b = intent;
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }
}
