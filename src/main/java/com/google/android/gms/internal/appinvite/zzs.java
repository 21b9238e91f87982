/*
 * The client proxy for IAppInviteService. Each method takes a fresh parcel from zza(), writes the
 * callback binder and any string, then sends the parcel under transaction code 1, 2 or 3.
 */
package com.google.android.gms.internal.appinvite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzs extends zzb implements zzq {
    zzs(IBinder binder) {
        super(binder, "com.google.android.gms.appinvite.internal.IAppInviteService");
    }

    @Override
    public final void zza(zzo callbacks, String str) throws RemoteException {
        Parcel parcel = this.zza();
        // The callback goes first and the string second, and the receiver must read them in the
        // same order.
        zzd.b(parcel, callbacks);
        parcel.writeString(str);
        this.zza(1, parcel);
    }

    @Override
    public final void zzb(zzo callbacks, String str) throws RemoteException {
        Parcel parcel = this.zza();
        zzd.b(parcel, callbacks);
        parcel.writeString(str);
        this.zza(2, parcel);
    }

    @Override
    public final void zza(zzo callbacks) throws RemoteException {
        Parcel parcel = this.zza();
        zzd.b(parcel, callbacks);
        // Code 3 carries only the callback, with no string.
        this.zza(3, parcel);
    }
}
