/*
 * Dagger Factory that builds a new ErrorLogger on each get call, pulling the BabyLog from its
 * provider at that moment rather than at construction; the static create is a shorthand for the
 * constructor.
 */
package com.belvevia.domainmodule.usecase.errors;

import com.belvevia.domainmodule.logging.BabyLog;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the ErrorLogger that the hand-written core component asks for. */
public final class ErrorLoggerFactory implements Factory<ErrorLogger> {
    private final Provider<BabyLog> babyLogProvider;

    public ErrorLoggerFactory(Provider<BabyLog> babyLogProvider) {
        this.babyLogProvider = babyLogProvider;
    }

    @Override
    public ErrorLogger get() {
        return new ErrorLogger(babyLogProvider.get());
    }

    public static ErrorLoggerFactory create(Provider<BabyLog> babyLogProvider) {
        return new ErrorLoggerFactory(babyLogProvider);
    }
}
