/*
 * Dagger Factory for PromotionMapper: create keeps the BabyLog provider, and each get call fetches
 * one log from it and builds a new mapper, so mappers are never reused between calls.
 */
package com.belvevia.gatewaymodule.promotion.model;

import com.belvevia.domainmodule.logging.BabyLog;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the PromotionMapper that the hand-written core component asks for. */
public final class PromotionMapperFactory implements Factory<PromotionMapper> {
    private final Provider<BabyLog> babyLogProvider;

    public PromotionMapperFactory(Provider<BabyLog> babyLogProvider) {
        this.babyLogProvider = babyLogProvider;
    }

    @Override
    public PromotionMapper get() {
        return new PromotionMapper(babyLogProvider.get());
    }

    /**
     * Only wraps the provider; the provider is not called until get.
     */
    public static PromotionMapperFactory create(Provider<BabyLog> babyLogProvider) {
        return new PromotionMapperFactory(babyLogProvider);
    }
}
