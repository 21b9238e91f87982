/*
 * Keeps the NotificationReadStatusMapper given to its constructor in a final field, fixed for the
 * instance's whole life.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper;

/** Notification read request mapper. */
public class NotificationReadRequestMapper {
    private final NotificationReadStatusMapper notificationReadStatusMapper;

    public NotificationReadRequestMapper(NotificationReadStatusMapper notificationReadStatusMapper) {
        this.notificationReadStatusMapper = notificationReadStatusMapper;
    }
}
