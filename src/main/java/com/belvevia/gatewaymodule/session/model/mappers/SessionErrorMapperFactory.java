/*
 * Builds a new SessionErrorMapper on every get() call, taking an ApiErrorParser from its provider
 * at that moment. Each mapper gets whatever parser the provider returns then.
 */
package com.belvevia.gatewaymodule.session.model.mappers;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the SessionErrorMapper that the hand-written core component asks for. */
public final class SessionErrorMapperFactory implements Factory<SessionErrorMapper> {
    private final Provider<ApiErrorParser> apiErrorParserProvider;

    public SessionErrorMapperFactory(Provider<ApiErrorParser> apiErrorParserProvider) {
        this.apiErrorParserProvider = apiErrorParserProvider;
    }

    @Override
    public SessionErrorMapper get() {
        return new SessionErrorMapper(apiErrorParserProvider.get());
    }

    /**
     * A static counterpart of the constructor, taking the same provider.
     */
    public static SessionErrorMapperFactory create(Provider<ApiErrorParser> apiErrorParserProvider) {
        return new SessionErrorMapperFactory(apiErrorParserProvider);
    }
}
