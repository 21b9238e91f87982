/*
 * Wraps a NotificationsReadRequestMapper, stored once at construction and never reassigned.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper;

/** Mark notifications read mapper. */
public class MarkNotificationsReadMapper {
    private final NotificationsReadRequestMapper notificationsReadRequestMapper;

    public MarkNotificationsReadMapper(NotificationsReadRequestMapper notificationsReadRequestMapper) {
        this.notificationsReadRequestMapper = notificationsReadRequestMapper;
    }
}
