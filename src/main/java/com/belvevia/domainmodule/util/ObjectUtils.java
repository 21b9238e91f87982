package com.belvevia.domainmodule.util;

import javax.annotation.Nullable;

import java.util.Arrays;
import java.util.Comparator;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static <T> int compare(final @Nullable T c1, final @Nullable T c2,
                                  final Comparator<? super T> comparator) {
        // Identical references, including two nulls, return 0 without calling the comparator; a
        // single null is passed on, so the comparator must handle it.
        if (c1 == c2) {
            return 0;
        }
        return comparator.compare(c1, c2);
    }

    /**
     * Same as {@link java.util.Objects#deepEquals(Object, Object)}.
     */
    public static boolean deepEquals(final @Nullable Object a, final @Nullable Object b) {
        // Two nulls are equal, and one null never equals a non-null value.
        if (a == null || b == null) {
            return a == b;
        } else if ((a instanceof Object[]) && (b instanceof Object[])) {
            return Arrays.deepEquals((Object[]) a, (Object[]) b);
        } else if ((a instanceof boolean[]) && (b instanceof boolean[])) {
            return Arrays.equals((boolean[]) a, (boolean[]) b);
        } else if ((a instanceof byte[]) && (b instanceof byte[])) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        } else if ((a instanceof char[]) && (b instanceof char[])) {
            return Arrays.equals((char[]) a, (char[]) b);
        } else if ((a instanceof double[]) && (b instanceof double[])) {
            // Doubles are compared by bit pattern, so NaN equals NaN and 0.0 differs from -0.0.
            return Arrays.equals((double[]) a, (double[]) b);
        } else if ((a instanceof float[]) && (b instanceof float[])) {
            return Arrays.equals((float[]) a, (float[]) b);
        } else if ((a instanceof int[]) && (b instanceof int[])) {
            return Arrays.equals((int[]) a, (int[]) b);
        } else if ((a instanceof long[]) && (b instanceof long[])) {
            return Arrays.equals((long[]) a, (long[]) b);
        } else if ((a instanceof short[]) && (b instanceof short[])) {
            return Arrays.equals((short[]) a, (short[]) b);
        }

        return a.equals(b);
    }

    public static boolean equals(final @Nullable Object a, final @Nullable Object b) {
        // The result comes from a's equals, so an asymmetric equals can give different answers
        // when the arguments are swapped.
        return (a == null) ? (b == null) : a.equals(b);
    }

    /**
     * Arguments are hashed as an array: hash() is 1, hash(x) is 31 + x.hashCode(), and a single
     * Object[] argument is spread rather than hashed as one object.
     */
    public static int hash(final @Nullable Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * Same as {@link java.util.Objects#hashCode(Object)}.
     *
     * @param o hashcode of this object will be returned
     * @return hashcode of the object given as argument
     */
    public static int hashCode(final @Nullable Object o) {
        return o == null ? 0 : o.hashCode();
    }

    /**
     * If given object is not <code>null</code>, then return the result of
     * invoking <code>toString()</code> method on object. Else return literal string
     * <code>"null"</code>.
     *
     * @param o object to invoke <code>toString()</code> to
     * @return result of object's <code>toString()</code> method if it is not
     * <code>null</code>, else literal string <code>"null"</code>.
     */
    public static String toString(final @Nullable Object o) {
        return o == null ? "null" : o.toString();
    }

    /**
     * If given object is not <code>null</code>, then return the result of
     * invoking <code>toString()</code> method on object. Else return alternate
     * string.
     *
     * @param o               object to invoke <code>toString()</code> to
     * @param nullDefaultVal alternate string to return if object is
     *                        <code>null</code>
     * @return result of object's <code>toString()</code> method if it is not
     * <code>null</code>, else passed in default string.
     */
    public static @Nullable
    String toString(final @Nullable Object o, @Nullable String nullDefaultVal) {
        return o == null ? nullDefaultVal : o.toString();
    }
}
