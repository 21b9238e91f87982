/*
 * Wraps a sun.misc.Unsafe instance for raw field and array access by offset. The concrete methods
 * pass straight through for ints, longs, objects, field offsets and array layout. Subclasses such
 * as a2 and b2 supply boolean, float and double access.
 */
package com.google.android.gms.internal.auth;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

abstract class c2 {
  final Unsafe a;

  c2(Unsafe unsafe) {
    this.a = unsafe;
  }

  /**
   * This is the offset of the first element in arrays of that class. Combined with h, an element's
   * address is base + index * scale.
   */
  public final int g(Class clazz) {
    return a.arrayBaseOffset(clazz);
  }

  public final int h(Class clazz) {
    return a.arrayIndexScale(clazz);
  }

  public final int i(Object target, long offset) {
    return a.getInt(target, offset);
  }

  public final long j(Object target, long offset) {
    return a.getLong(target, offset);
  }

  /**
   * The result is the offset the other accessors expect for this field.
   */
  public final long k(Field field) {
    return a.objectFieldOffset(field);
  }

  public abstract boolean f(Object target, long offset);

  public abstract double a(Object target, long offset);

  public abstract float b(Object target, long offset);

  public final Object l(Object target, long offset) {
    return a.getObject(target, offset);
  }

  public final void m(Object target, long offset, int value) {
    a.putInt(target, offset, value);
  }

  public final void n(Object target, long offset, long value) {
    a.putLong(target, offset, value);
  }

  /**
   * The target and offset must match a reference-typed slot.
   */
  public final void o(Object target, long offset, Object value) {
    a.putObject(target, offset, value);
  }

  public abstract void c(Object target, long offset, boolean value);

  public abstract void d(Object target, long offset, double value);

  public abstract void e(Object target, long offset, float value);
}
