package com.belvevia.gatewaymodule.notifications.model.mapper;

/** Notification read status mapper. */
public class NotificationReadStatusMapper {
    public NotificationReadStatusMapper() {
    }
}
