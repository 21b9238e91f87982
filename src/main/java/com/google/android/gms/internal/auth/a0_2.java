/*
 * A growable list of primitive booleans whose elements occupy the first c slots of array b.
 * Mutators call a() first, index checks go through k, and a full array grows to 1.5x plus one.
 * Adding another a0_2 copies arrays directly without boxing. zzd returns a separate copy with a
 * chosen capacity, and the shared empty instance d has zzb called on it at class load.
 */
package com.google.android.gms.internal.auth;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

final class a0_2 extends w_2 implements RandomAccess, e1 {

    /**
     * This starts with a zero-length array, so its first growth gives length 1 (0*3/2+1).
     */
    private static final a0_2 d = new a0_2(new boolean[0], 0);

    static {
        d.zzb();
    }

    private boolean[] b;
    private int c;

    a0_2() {
        // The default list has capacity 10 and no elements.
        this(new boolean[10], 0);
    }

    public final void h(boolean element) {
        a();
        // Example: when c=10 and the array is full, the new length is 16 (10*3/2+1).
        if (c == b.length) {
            // Resize to 1.5x the size
            int length = ((c * 3) / 2) + 1;
            boolean[] newArray = new boolean[length];

            System.arraycopy(b, 0, newArray, 0, c);
            b = newArray;
        }

        // The element is written at the old size, then the size is bumped.
        b[c++] = element;
    }

    private final String j(int index) {
        return "Index:" + index + ", Size:" + this.c;
    }

    private final void k(int index) {
        // Valid indices are 0..c-1; spare capacity slots past c are rejected.
        if (index < 0 || index >= this.c) {
            throw new IndexOutOfBoundsException(this.j(index));
        }
    }

    @Override
    protected final void removeRange(int fromIndex, int toIndex) {
        a();
        // Only reversed bounds are checked here, so fromIndex..toIndex must already lie within
        // 0..c.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        // The tail slides down over the removed range. Example: with c=5, removing [1,3) moves
        // elements 3..4 to 1..2 and c becomes 3.
        System.arraycopy(b, toIndex, b, fromIndex, c - toIndex);
        c -= toIndex - fromIndex;
        modCount++;
    }

    @Override
    public final Object get(int index) {
        k(index);
        return b[index];
    }

    @Override
    public final int size() {
        return c;
    }

    @Override
    public final Object set(int index, Object o) {
        // A non-Boolean fails the cast and null fails the unboxing, both before the list is
        // touched.
        boolean element = (Boolean) o;
        a();
        k(index);

        // The previous value is returned boxed.
        boolean toReturn = b[index];
        b[index] = element;

        return toReturn;
    }

    @Override
    public final void add(int index, Object o) {
        boolean element = (Boolean) o;
        a();
        // index == c is allowed and appends at the end.
        if (index < 0 || index > c) {
            throw new IndexOutOfBoundsException(j(index));
        }
        if (c < b.length) {
            // Shift everything over to make room
            System.arraycopy(b, index, b, index + 1, c - index);
        } else {
            // Resize to 1.5x the size
            int length = ((c * 3) / 2) + 1;
            // Growing and shifting happen in one pass: each half is copied straight to its final
            // position.
            boolean[] newArray = new boolean[length];

            // Copy the first part directly
            System.arraycopy(b, 0, newArray, 0, index);

            // Copy the rest shifted over by one to make room
            System.arraycopy(b, index, newArray, index + 1, c - index);
            b = newArray;
        }

        b[index] = element;
        c++;
        modCount++;
    }

    @Override
    public final Object remove(int index) {
        a();
        k(index);
        boolean value = b[index];
        // Removing the last element needs no shift.
        if (index < c - 1) {
            System.arraycopy(b, index + 1, b, index, c - index - 1);
        }
        c--;
        modCount++;
        return value;
    }

    @Override
    public final int indexOf(Object o) {
        // Non-Booleans, null included, are never found.
        if (!(o instanceof Boolean)) {
            return -1;
        }
        boolean element = (Boolean) o;
        int n = c;
        for (int i = 0; i < n; ++i) {
            if (b[i] == element) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    @Override
    public final boolean add(Object o) {
        h((Boolean) o);
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        a();

        zzez.e(collection);

        // We specialize when adding another a0_2 list to avoid boxing elements.
        if (!(collection instanceof a0_2)) {
            // Other collections go to the superclass's addAll.
            return super.addAll(collection);
        }

        a0_2 list = (a0_2) collection;
        int otherSize = list.c;
        // An empty a0_2 changes nothing and reports false.
        if (otherSize == 0) {
            return false;
        }

        int oldSize = c;
        // The check runs before the sum, so oldSize + otherSize cannot wrap past
        // Integer.MAX_VALUE.
        if (Integer.MAX_VALUE - oldSize < otherSize) {
            // Overflow
            throw new OutOfMemoryError();
        }

        int newSize = oldSize + otherSize;
        if (newSize > b.length) {
            // Growth here is to exactly the needed size, not 1.5x.
            b = Arrays.copyOf(b, newSize);
        }

        // list.c is read before c changes, so adding a list to itself copies only its original
        // elements.
        System.arraycopy(list.b, 0, b, c, list.c);
        c = newSize;
        modCount++;
        return true;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparison with any other kind of list uses the superclass equals.
        if (!(o instanceof a0_2)) {
            return super.equals(o);
        }
        a0_2 other = (a0_2) o;
        if (c != other.c) {
            return false;
        }

        boolean[] arr = other.b;
        // Only the first c slots are compared; spare capacity is ignored.
        for (int i = 0; i < c; i++) {
            if (b[i] != arr[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < c; i++) {
            // This folds with the 31-multiplier scheme of List.hashCode, with zzez.a giving each
            // element's hash.
            result = (31 * result) + zzez.a(b[i]);
        }
        return result;
    }

    @Override
    public final zzey zzd(int minCapacity) {
        // A capacity below the current size would drop elements.
        if (minCapacity < c) {
            throw new IllegalArgumentException();
        }

        // The copy keeps c elements and pads with false up to minCapacity, and it does not share
        // this array.
        return new a0_2(Arrays.copyOf(b, minCapacity), c);
    }

    /**
     * The array is used without copying, and size must not exceed array.length.
     */
    private a0_2(boolean[] array, int size) {
        this.b = array;
        this.c = size;
    }
}
