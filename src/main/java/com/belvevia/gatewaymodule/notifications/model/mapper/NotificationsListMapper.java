/*
 * Wraps one AppNotificationModelToAppNotificationMapper, supplied once through the constructor and
 * held in a final field so it cannot be replaced afterwards.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper;

/** Notifications list mapper. */
public class NotificationsListMapper {
    private final AppNotificationModelToAppNotificationMapper appNotificationModelToAppNotificationMapper;

    public NotificationsListMapper(AppNotificationModelToAppNotificationMapper appNotificationModelToAppNotificationMapper) {
        this.appNotificationModelToAppNotificationMapper = appNotificationModelToAppNotificationMapper;
    }
}
