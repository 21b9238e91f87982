package com.belvevia.domainmodule.usecase.errors;

import dagger.internal.Factory;

/** Supplies the ErrorMapper that the hand-written core component asks for. */
public final class ErrorMapperFactory implements Factory<ErrorMapper> {
    public ErrorMapperFactory() {
    }

    @Override
    public ErrorMapper get() {
        return new ErrorMapper();
    }

    public static ErrorMapperFactory create() {
        return new ErrorMapperFactory();
    }
}
