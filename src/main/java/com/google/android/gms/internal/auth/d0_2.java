/*
 * An iterator base that boxes each zza() byte in next() and refuses remove().
 */
package com.google.android.gms.internal.auth;

abstract class d0_2 implements zzdz {
@Override public final Object next() {
        return Byte.valueOf(zza());
}
@Override public final void remove() {
        throw new UnsupportedOperationException();
        }

   }
