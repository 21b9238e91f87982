/*
 * Combines a field accessor b, a checker c and message info a. Hashing and equality both use the
 * value b.a extracts from each object. c(message) runs b.e and then c.b, f passes b and both
 * objects to k1_2.f, and zzd obtains a builder from the message info via g(5) and returns its zzg
 * result.
 */
package com.google.android.gms.internal.auth;

import java.io.IOException;

final  class b1_2 implements i1_2 {

    private final zzfw a;
    private final h0 c;
    private final v1_2 b;

  private b1_2(
      v1_2 fieldAccessor, h0 checker, zzfw messageInfo) {
    this.b = fieldAccessor;
    this.c = checker;
    this.a = messageInfo;
  }

  /**
   * Instances can only be made through this static factory, because the constructor is private.
   */
  static b1_2 g(
      v1_2 fieldAccessor,
      h0 checker,
      zzfw messageInfo) {
    return new b1_2(
        fieldAccessor,
        checker,
        messageInfo);
  }

    @Override
    public final int a(Object o) {
    // The hash depends only on the extracted value, which keeps it consistent with d.
    return b.a(o).hashCode();
    }

    @Override
    public final boolean b(Object message) {
    c.a(message);
    throw null;
    }

    @Override
    public final void c(Object message) {
    // b.e runs before c.b on the same message.
    b.e(message);
    c.b(message);
    }



    @Override
  public final boolean d(Object first, Object second) {
    final Object firstfieldAccessorValue = b.a(first);
    final Object secondfieldAccessorValue = b.a(second);
    // The value extracted from first must be non-null, since equals is called on it.
    if (!firstfieldAccessorValue.equals(secondfieldAccessorValue)) {
      return false;
    }

    return true;
  }

    @Override
    public final void e(Object target, byte[] bytes, int offset, int limit, y_2 mushroomBite) throws IOException {
        zzeu message = (zzeu) target;
        // zzc is replaced with zzgz.c() only when it is the same reference as zzgz.a().
        if (message.zzc == zzgz.a()) {
            message.zzc = zzgz.c();
        }
        zzet extendable = (zzet) target;
        throw null;
    }
    @Override
    public final void f(Object first, Object second) {
        k1_2.f(this.b, first, second);
    }

    @Override
    public final Object zzd() {
        zzeu defaultInstance = (zzeu) this.a;
        // g is called with code 5 and two nulls, and the result is cast to a builder.
        zzes builder = (zzes) defaultInstance.g(5, null, null);
        Object x = builder.zzg();
        return x;
    }

}
