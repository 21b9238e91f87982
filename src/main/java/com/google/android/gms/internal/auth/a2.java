/*
 * A c2 variant that reads and writes doubles and floats by reinterpreting raw long and int bits at
 * an offset. Boolean reads and writes go to d2_2, which of two routines chosen by the flag d2_2.g.
 */
package com.google.android.gms.internal.auth;

import sun.misc.Unsafe;

final class a2 extends c2 {

  a2(Unsafe unsafe) {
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
    // The same d2_2.g flag also chooses the boolean reader in f, so reads and writes take matching
    // paths.
    if (d2_2.g) {
      d2_2.access$5000(target, offset, value);
      return;
    }
    d2_2.access$5100(target, offset, value);
  }

  @Override
  public final void d(Object target, long offset, double value) {
    // This stores the double's bit pattern as a long, the inverse of a.
    n(target, offset, Double.doubleToLongBits(value));
  }

  @Override
  public final void e(Object target, long offset, float value) {
    // This stores the float's bit pattern as an int, the inverse of b.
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
