package com.belvevia.domainmodule.notifications.gateway

/**
 * Compares value ignoring case; the first match wins, and null means no type matched.
 */
fun String.toNotificationItemType(): NotificationItemType? {
    NotificationItemType.values().forEach {
        if (it.value.equals(this, true)) return it
    }
    return null
}
