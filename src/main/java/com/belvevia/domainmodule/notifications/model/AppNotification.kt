/*
 * Pairs a notification payload of any Notification subtype with its creation date, user id,
 * optional image path and a read flag, which is the only mutable field.
 */
package com.belvevia.domainmodule.notifications.model

import java.util.Date

/**
 * Because T is covariant, an AppNotification of a subtype can be passed where
 * AppNotification<Notification> is expected.
 */
data class AppNotification<out T : Notification>(val createdAt: Date,
                                                 val userId: String,
                                                 var isRead: Boolean,
                                                 val imagePath: String?,
                                                 val notification: T)
