/*
 * A c2 variant that reads and writes doubles and floats through their raw long and int bit
 * patterns. Boolean access goes to d2_2, which of two routines picked by the flag d2_2.g.
 */
package com.google.android.gms.internal.auth;

import sun.misc.Unsafe;

final class b2 extends c2 {

  b2(Unsafe unsafe) {
    super(unsafe);
  }

  @Override
  public final double a(Object target, long offset) {
    return Double.longBitsToDouble(j(target, offset));
  }

  @Override
  public final float b(Object target, long offset) {
    return Float.intBitsToFloat(i(target, offset));
  }

  @Override
  public final void c(Object target, long offset, boolean value) {
    // d2_2.g picks the boolean writer; f uses the same flag to pick the reader.
    if (d2_2.g) {
      d2_2.access$5000(target, offset, value);
      return;
    }
    d2_2.access$5100(target, offset, value);
  }

  @Override
  public final void d(Object target, long offset, double value) {
    // The double is kept as its exact bits, so a at the same offset returns the same value.
    n(target, offset, Double.doubleToLongBits(value));
  }

  @Override
  public final void e(Object target, long offset, float value) {
    // The float is kept as its exact int bits, which b reverses.
    m(target, offset, Float.floatToIntBits(value));
  }

  @Override
  public final boolean f(Object target, long offset) {
    if (d2_2.g) {
      return d2_2.q(target, offset);
    } else {
      return d2_2.r(target, offset);
    }
  }
}
