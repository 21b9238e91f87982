/*
 * Builds a new MarkNotificationsReadMapper on every get from the request mapper its provider
 * returns at that call. The constructor and create only store the provider, so nothing is resolved
 * until get.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the MarkNotificationsReadMapper that the hand-written core component asks for. */
public final class MarkNotificationsReadMapperFactory implements Factory<MarkNotificationsReadMapper> {
    private final Provider<NotificationsReadRequestMapper> notificationsReadRequestMapperProvider;

    public MarkNotificationsReadMapperFactory(Provider<NotificationsReadRequestMapper> notificationsReadRequestMapperProvider) {
        this.notificationsReadRequestMapperProvider = notificationsReadRequestMapperProvider;
    }

    @Override
    public MarkNotificationsReadMapper get() {
        // Whether two mappers share a request mapper depends only on the provider.
        return new MarkNotificationsReadMapper(notificationsReadRequestMapperProvider.get());
    }

    public static MarkNotificationsReadMapperFactory create(Provider<NotificationsReadRequestMapper> notificationsReadRequestMapperProvider) {
        return new MarkNotificationsReadMapperFactory(notificationsReadRequestMapperProvider);
    }
}
