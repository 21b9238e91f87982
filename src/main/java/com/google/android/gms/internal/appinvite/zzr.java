/*
 * The receiving side of the IAppInviteCallbacks interface. After zza checks the descriptor, code 1
 * is decoded as a Status and code 2 as a Status followed by an Intent, and each is handed to the
 * matching zza overload.
 */
package com.google.android.gms.internal.appinvite;

import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class zzr extends zza implements zzo {
    public zzr() {
        super("com.google.android.gms.appinvite.internal.IAppInviteCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        switch (code) {
            case 1:
                this.zza(zzd.a(in, Status.CREATOR));
                break;
            case 2:
                // Arguments are read in parcel order, so the Status must come before the Intent.
                this.zza(zzd.a(in, Status.CREATOR), zzd.a(in, Intent.CREATOR));
                break;
            default:
                // For unknown codes nothing is written to the reply.
                return false;
        }

        // This is reached only for handled codes.
        out.writeNoException();
        return true;
    }
}
