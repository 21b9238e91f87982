package com.belvevia.domainmodule.usecase;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * An implementation of an Interactor is considered to be a "UseCase".
 *
 * @param <REQUEST>: The object that the domain needs to start work.
 * @param <OUTPUT>: The object that will output the result of the work.
 */
public interface Interactor<REQUEST extends Request, OUTPUT extends Output> {

    /**
     * Both arguments must be non-null, and the returned Disposable must be non-null.
     */
    @NotNull
    Disposable execute(@NotNull REQUEST request, @NotNull OUTPUT output);
}
