/*
 * A callback for a d_2 call. Its Status-and-Intent override builds a zzp from both arguments and
 * then throws NullPointerException.
 */
package com.google.android.gms.internal.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

final class zzn extends zze{

    zzn(d_2 method) {
    }

    @Override
    public final void zza(Status status, Intent intent) {
        new zzp(status, intent);
        throw null;
    }
}
