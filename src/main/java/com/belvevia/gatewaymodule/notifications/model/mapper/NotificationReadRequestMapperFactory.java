/*
 * Produces NotificationReadRequestMapper instances for the dependency graph. It stores a single
 * NotificationReadStatusMapper provider without calling it, and each get pulls a status mapper
 * from that provider and wraps it in a request mapper.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the NotificationReadRequestMapper that the hand-written core component asks for. */
public final class NotificationReadRequestMapperFactory implements Factory<NotificationReadRequestMapper> {
    private final Provider<NotificationReadStatusMapper> notificationReadStatusMapperProvider;

    public NotificationReadRequestMapperFactory(Provider<NotificationReadStatusMapper> notificationReadStatusMapperProvider) {
        this.notificationReadStatusMapperProvider = notificationReadStatusMapperProvider;
    }

    @Override
    public NotificationReadRequestMapper get() {
        // Resolution happens only here, so creating the factory never builds a status mapper, and
        // every call returns a new request mapper.
        return new NotificationReadRequestMapper(notificationReadStatusMapperProvider.get());
    }

    public static NotificationReadRequestMapperFactory create(Provider<NotificationReadStatusMapper> notificationReadStatusMapperProvider) {
        return new NotificationReadRequestMapperFactory(notificationReadStatusMapperProvider);
    }
}
