/*
 * Needs no dependencies, so get simply returns a new NotificationReadStatusMapper each time, and
 * create and the public constructor yield equivalent stateless factories.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper;

import dagger.internal.Factory;

/** Supplies the NotificationReadStatusMapper that the hand-written core component asks for. */
public final class NotificationReadStatusMapperFactory implements Factory<NotificationReadStatusMapper> {
    public NotificationReadStatusMapperFactory() {
    }

    @Override
    public NotificationReadStatusMapper get() {
        return new NotificationReadStatusMapper();
    }

    public static NotificationReadStatusMapperFactory create() {
        return new NotificationReadStatusMapperFactory();
    }
}
