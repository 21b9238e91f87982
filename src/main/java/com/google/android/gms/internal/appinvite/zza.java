/*
 * A Binder stub that registers itself under a descriptor and routes incoming transactions. System
 * codes go to Binder's default handling. User codes are checked against the interface token and
 * then handed to dispatchTransaction, which subclasses such as zzr override.
 */
package com.google.android.gms.internal.appinvite;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza extends Binder implements IInterface{

    protected zza(String descriptor) {
        // attachInterface makes queryLocalInterface return this object for the same descriptor, so
        // in-process callers get it directly.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    protected boolean dispatchTransaction(int code, Parcel data,
                                          Parcel reply, int flags) throws RemoteException {
        // By default every code is reported as unhandled.
        return false;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = false;
        // Codes above the user range are handled by the default Binder implementation.
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws SecurityException on a token mismatch, so
            // dispatchTransaction only sees parcels for this descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (handled) {
            return true;
        }
        return dispatchTransaction(code, data, reply, flags);
    }
}
