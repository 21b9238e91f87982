/*
 * Keeps the NotificationReadRequestMapper passed to its constructor in a final field that never
 * changes afterwards.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper;

/** Notifications read request mapper. */
public class NotificationsReadRequestMapper {
    private final NotificationReadRequestMapper notificationReadRequestMapper;

    public NotificationsReadRequestMapper(NotificationReadRequestMapper notificationReadRequestMapper) {
        this.notificationReadRequestMapper = notificationReadRequestMapper;
    }
}
