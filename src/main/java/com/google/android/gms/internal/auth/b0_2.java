/*
 * A byte iterator over a zzee that steps index a from 0 up to the length b captured at
 * construction.
 */
package com.google.android.gms.internal.auth;

import java.util.NoSuchElementException;

final class b0_2 extends d0_2 {
 final zzee c;
 private int a = 0;
 private final int b;
 b0_2(zzee bytes) {
     super();
     this.c = bytes;
     b = bytes.zzd();
    }
@Override public final boolean hasNext() {
     return a < b;
    }
@Override public final byte zza() {
        int i = a;
        // Reading past the end throws NoSuchElementException instead of reading out of range.
        if (i >= b) {
         throw new NoSuchElementException();
        }
        a = i + 1;
        return c.a(i);
        }
}
