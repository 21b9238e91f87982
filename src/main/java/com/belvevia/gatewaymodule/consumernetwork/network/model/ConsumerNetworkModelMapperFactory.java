/*
 * Makes ConsumerNetworkModelMapper instances with no dependencies: every get() returns a fresh
 * mapper, and create() does the same as the constructor.
 */
package com.belvevia.gatewaymodule.consumernetwork.network.model;

import dagger.internal.Factory;

/** Supplies the ConsumerNetworkModelMapper that the hand-written core component asks for. */
public final class ConsumerNetworkModelMapperFactory implements Factory<ConsumerNetworkModelMapper> {
    public ConsumerNetworkModelMapperFactory() {
    }

    @Override
    public ConsumerNetworkModelMapper get() {
        return new ConsumerNetworkModelMapper();
    }

    public static ConsumerNetworkModelMapperFactory create() {
        return new ConsumerNetworkModelMapperFactory();
    }
}
