/*
 * A callback for an a_2 call on zze; its Status override throws NullPointerException when invoked.
 */
package com.google.android.gms.internal.appinvite;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class zzj extends zze{

    zzj(a_2 method) {
    }

    @Override
    public final void zza(Status status) throws RemoteException {
        throw null;
    }
}
