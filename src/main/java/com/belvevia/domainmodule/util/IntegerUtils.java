package com.belvevia.domainmodule.util;

import javax.annotation.Nullable;

public final class IntegerUtils {
    private IntegerUtils() {
        // Not Instantiable
        throw new AssertionError();
    }

    /**
     * Ensures that the provided Integer falls within a given range. Will return an integer within
     * the provided range, or corresponding fallback value
     *
     * @param fallback If min > max, fallback will be returned
     * @param min      Minimum allowed value in the range, given fallback is greater than this
     * @param max      Maximum allowed value in the range, given fallback is lesser than this
     * @return A valid Integer between min and max, or fallback
     */
    public static Integer range(final int min, final int max, @Nullable final Integer fallback) {
        final Integer result;

        // The order of checks matters. A null fallback gives min even when min > max, and with min
        // > max the fallback is returned unclamped: range(0, 10, 15) is 10, range(10, 0, 15) is
        // 15, range(0, 10, null) is 0.
        if (fallback == null) {
            result = min;
        } else if (min > max) {
            result = fallback;
        } else if (fallback < min) {
            result = min;
        } else if (fallback > max) {
            result = max;
        } else {
            result = fallback;
        }

        return result;
    }
}
