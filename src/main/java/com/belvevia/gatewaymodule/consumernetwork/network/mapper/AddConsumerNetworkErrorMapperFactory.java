/*
 * Builds AddConsumerNetworkErrorMapper instances from a stored ApiErrorParser provider, which is
 * only queried when get() runs.
 */
package com.belvevia.gatewaymodule.consumernetwork.network.mapper;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the AddConsumerNetworkErrorMapper that the hand-written core component asks for. */
public final class AddConsumerNetworkErrorMapperFactory implements Factory<AddConsumerNetworkErrorMapper> {
    private final Provider<ApiErrorParser> apiErrorParserProvider;

    public AddConsumerNetworkErrorMapperFactory(Provider<ApiErrorParser> apiErrorParserProvider) {
        this.apiErrorParserProvider = apiErrorParserProvider;
    }

    @Override
    public AddConsumerNetworkErrorMapper get() {
        // Each call makes a new mapper with whatever parser the provider hands out at that moment,
        // so the parser is not fixed when the factory is built.
        return new AddConsumerNetworkErrorMapper(apiErrorParserProvider.get());
    }

    public static AddConsumerNetworkErrorMapperFactory create(Provider<ApiErrorParser> apiErrorParserProvider) {
        return new AddConsumerNetworkErrorMapperFactory(apiErrorParserProvider);
    }
}
