package com.belvevia.domainmodule.notifications.model

import com.belvevia.domainmodule.notifications.gateway.NotificationItemType

/** What a notification tells the patient. */
sealed class Notification {
    abstract val id: String
    abstract val message: String

    /** A consultation that waits for its payment; itemId is the appointment. */
    data class PostPaymentPending(
        override val id: String,
        override val message: String,
        val itemId: String
    ) : Notification()

    /** Any other kind: its type, and the item (appointment, prescription…) it is about, if any. */
    data class Item(
        val type: NotificationItemType,
        override val id: String,
        override val message: String,
        val itemId: String?
    ) : Notification()
}
