/*
 * Creates MarketingNotificationMapper instances exposed only as BaseNotificationMapper<?>. Unlike
 * the single-dependency mapper factories here, it needs two providers, one for DateUtils and one
 * for MarketingNotificationTargetMapper. Both providers are only stored until get is called.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper.appnotification;

import com.belvevia.common.util.date.DateUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the BaseNotificationMapper that the hand-written core component asks for. */
public final class MarketingNotificationMapperFactory implements Factory<BaseNotificationMapper<?>> {
    private final Provider<DateUtils> dateUtilsProvider;
    private final Provider<MarketingNotificationTargetMapper> marketingNotificationTargetMapperProvider;

    public MarketingNotificationMapperFactory(Provider<DateUtils> dateUtilsProvider, Provider<MarketingNotificationTargetMapper> marketingNotificationTargetMapperProvider) {
        this.dateUtilsProvider = dateUtilsProvider;
        this.marketingNotificationTargetMapperProvider = marketingNotificationTargetMapperProvider;
    }

    @Override
    public BaseNotificationMapper<?> get() {
        // Java evaluates arguments left to right, so the DateUtils provider is resolved before the
        // target-mapper provider, and each call returns a new mapper.
        return new MarketingNotificationMapper(dateUtilsProvider.get(), marketingNotificationTargetMapperProvider.get());
    }

    public static MarketingNotificationMapperFactory create(Provider<DateUtils> dateUtilsProvider, Provider<MarketingNotificationTargetMapper> marketingNotificationTargetMapperProvider) {
        return new MarketingNotificationMapperFactory(dateUtilsProvider, marketingNotificationTargetMapperProvider);
    }
}
