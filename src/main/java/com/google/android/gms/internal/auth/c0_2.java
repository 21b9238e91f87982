/*
 * Orders zzee values lexicographically by unsigned bytes, then by length when one is a prefix of
 * the other.
 */
package com.google.android.gms.internal.auth;

import java.util.Comparator;

final class c0_2  implements Comparator {
  @Override
    public final int compare(Object obj1, Object obj2) {
    zzee first = (zzee) obj1;
    zzee second = (zzee) obj2;
    b0_2 firstBytes = new b0_2(first);
      b0_2 secondBytes = new b0_2(second);
    while (true) {
        // The loop stops at the end of the shorter value.
        if (!(firstBytes.hasNext() && secondBytes.hasNext()))
         break;
         // Bytes are compared as unsigned values.
         int result = Integer.valueOf(firstBytes.zza() & 0xff).compareTo(Integer.valueOf(secondBytes.zza() & 0xff));
         if (result != 0) {
             return result;
         }
    }

    // Prefix case: the bytes {1} and {1,2} tie on their shared byte, so the shorter one sorts
    // first.
    return Integer.valueOf(first.zzd()).compareTo(Integer.valueOf(second.zzd()));
  }
}
