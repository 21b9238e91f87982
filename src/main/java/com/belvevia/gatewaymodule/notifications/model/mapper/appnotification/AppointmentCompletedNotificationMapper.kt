/*
 * Maps a BaseNotificationModel to a Notification.Item fixed to APPOINTMENT_COMPLETED and hands its
 * DateUtils straight to the BaseNotificationMapper superclass.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper.appnotification

import com.belvevia.common.util.date.DateUtils
import com.belvevia.domainmodule.notifications.gateway.NotificationItemType
import com.belvevia.domainmodule.notifications.model.Notification
import com.belvevia.gatewaymodule.notifications.model.BaseNotificationModel
import javax.inject.Inject

/** Maps a APPOINTMENT_COMPLETED notification. */
class AppointmentCompletedNotificationMapper @Inject constructor(
    dateUtils: DateUtils
) : BaseNotificationMapper<Notification.Item>(dateUtils) {
    /**
     * Copies id, message and itemId from the model unchanged. The item type never depends on the
     * model's contents.
     */
    override fun mapModel(model: BaseNotificationModel) =
        Notification.Item(NotificationItemType.APPOINTMENT_COMPLETED, model.id, model.message, model.itemId)
}
