package com.google.android.gms.internal.auth;

import java.util.Comparator;

/**
 * Orders zzee values byte by byte as unsigned numbers. When one is a prefix of the other, the
 * shorter value sorts first.
 */
final class c0_2  implements Comparator {
  @Override
    public final int compare(Object obj1, Object obj2) {
    zzee obj1parameter = (zzee) obj1;
    zzee obj2paremeter = (zzee) obj2;
    b0_2 retriveByteOfAByteString = new b0_2(obj1parameter);
      b0_2 retriveByteOfAByteString2 = new b0_2(obj2paremeter);
    while (true) {
        if (!(retriveByteOfAByteString.hasNext() && retriveByteOfAByteString2.hasNext()))
         break;
         // Bytes are compared as unsigned values.
         int result = Integer.valueOf(retriveByteOfAByteString.zza() & 0xff).compareTo(Integer.valueOf(retriveByteOfAByteString2.zza() & 0xff));
         if (result != 0) {
             return result;
         }
    }

    // All shared bytes were equal, so length decides. For example, {0x01} sorts before {0x01,
    // 0x00}.
    return Integer.valueOf(obj1parameter.zzd()).compareTo(Integer.valueOf(obj2paremeter.zzd()));
  }
}
