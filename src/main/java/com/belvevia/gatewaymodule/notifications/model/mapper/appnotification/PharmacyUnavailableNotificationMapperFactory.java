/*
 * Builds PharmacyUnavailableNotificationMapper instances for the dependency graph, exposing them
 * only as BaseNotificationMapper<?>.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper.appnotification;

import com.belvevia.common.util.date.DateUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the BaseNotificationMapper that the hand-written core component asks for. */
public final class PharmacyUnavailableNotificationMapperFactory implements Factory<BaseNotificationMapper<?>> {
    private final Provider<DateUtils> dateUtilsProvider;

    public PharmacyUnavailableNotificationMapperFactory(Provider<DateUtils> dateUtilsProvider) {
        this.dateUtilsProvider = dateUtilsProvider;
    }

    @Override
    public BaseNotificationMapper<?> get() {
        // Each call asks the provider for a DateUtils and creates a fresh mapper, so two calls
        // give two distinct mappers; whether they share a DateUtils depends on the provider.
        return new PharmacyUnavailableNotificationMapper(dateUtilsProvider.get());
    }

    /**
     * Static shorthand for the constructor.
     */
    public static PharmacyUnavailableNotificationMapperFactory create(Provider<DateUtils> dateUtilsProvider) {
        return new PharmacyUnavailableNotificationMapperFactory(dateUtilsProvider);
    }
}
