/*
 * Flattens an error into a list: a ListThrowable yields its contained throwables, and anything
 * else yields a one-element list.
 */
package com.belvevia.gatewaymodule.utils;

import com.belvevia.domainmodule.api.model.ListThrowable;

import java.util.ArrayList;
import java.util.List;

public final class ErrorHandlingUtil {

    private ErrorHandlingUtil() {
        // Throwing here also blocks instantiation through reflection.
        throw new AssertionError();
    }

    public static List<Throwable> getAllThrowables(Throwable th) {
       List<Throwable> throwables = new ArrayList<>();
        // Only one level is unwrapped, so nested ListThrowables stay as elements. A null th fails
        // instanceof and is added as a single null element.
        if (th instanceof ListThrowable) {
            throwables.addAll(((ListThrowable) th).getThrowables());
        } else {
            throwables.add(th);
        }
        return throwables;
    }
}
