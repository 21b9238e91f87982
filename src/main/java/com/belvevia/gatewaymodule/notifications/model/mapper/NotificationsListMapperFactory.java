/*
 * Produces NotificationsListMapper instances. It holds a provider of
 * AppNotificationModelToAppNotificationMapper and does not touch it until get is called. Each get
 * then resolves the provider and builds a new list mapper around the result.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the NotificationsListMapper that the hand-written core component asks for. */
public final class NotificationsListMapperFactory implements Factory<NotificationsListMapper> {
    private final Provider<AppNotificationModelToAppNotificationMapper> appNotificationModelToAppNotificationMapperProvider;

    public NotificationsListMapperFactory(Provider<AppNotificationModelToAppNotificationMapper> appNotificationModelToAppNotificationMapperProvider) {
        this.appNotificationModelToAppNotificationMapperProvider = appNotificationModelToAppNotificationMapperProvider;
    }

    @Override
    public NotificationsListMapper get() {
        // No instance is remembered between calls. Whether two list mappers share one inner mapper
        // depends entirely on what the provider returns.
        return new NotificationsListMapper(appNotificationModelToAppNotificationMapperProvider.get());
    }

    public static NotificationsListMapperFactory create(Provider<AppNotificationModelToAppNotificationMapper> appNotificationModelToAppNotificationMapperProvider) {
        return new NotificationsListMapperFactory(appNotificationModelToAppNotificationMapperProvider);
    }
}
