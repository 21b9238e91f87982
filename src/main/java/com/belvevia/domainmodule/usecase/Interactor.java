package com.belvevia.domainmodule.usecase;

import h.d.u0.c_2;

import org.jetbrains.annotations.NotNull;

/**
 * An implementation of an Interactor is considered to be a "UseCase".
 *
 * @param <REQUEST>: The object that the domain needs to start work.
 * @param <OUTPUT>: The object that will output the result of the work.
 */
public interface Interactor<REQUEST extends Request, OUTPUT extends Output> {

    /**
     * Both arguments must be non-null, and the returned c_2 must be non-null.
     */
    @NotNull
    c_2 execute(@NotNull REQUEST request, @NotNull OUTPUT output);
}
