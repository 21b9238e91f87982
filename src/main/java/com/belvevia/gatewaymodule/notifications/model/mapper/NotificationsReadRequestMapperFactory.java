/*
 * Produces NotificationsReadRequestMapper instances on top of
 * NotificationReadRequestMapperFactory's output type. It stores a NotificationReadRequestMapper
 * provider, and get resolves it to build the outer mapper, so that chain nests status,
 * single-request and multi-request mappers.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the NotificationsReadRequestMapper that the hand-written core component asks for. */
public final class NotificationsReadRequestMapperFactory implements Factory<NotificationsReadRequestMapper> {
    private final Provider<NotificationReadRequestMapper> notificationReadRequestMapperProvider;

    public NotificationsReadRequestMapperFactory(Provider<NotificationReadRequestMapper> notificationReadRequestMapperProvider) {
        this.notificationReadRequestMapperProvider = notificationReadRequestMapperProvider;
    }

    @Override
    public NotificationsReadRequestMapper get() {
        // A new outer mapper is built on each call. The provider is asked for its value only at
        // this point, never at construction.
        return new NotificationsReadRequestMapper(notificationReadRequestMapperProvider.get());
    }

    public static NotificationsReadRequestMapperFactory create(Provider<NotificationReadRequestMapper> notificationReadRequestMapperProvider) {
        return new NotificationsReadRequestMapperFactory(notificationReadRequestMapperProvider);
    }
}
