/*
 * Turns a generic notification model into an upcoming-appointment item; the DateUtils it receives
 * is passed straight to BaseNotificationMapper.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper.appnotification

import com.belvevia.common.util.date.DateUtils
import com.belvevia.domainmodule.notifications.gateway.NotificationItemType
import com.belvevia.domainmodule.notifications.model.Notification
import com.belvevia.gatewaymodule.notifications.model.BaseNotificationModel
import javax.inject.Inject

/** Maps a UPCOMING_APPOINTMENT notification. */
class UpcomingAppointmentNotificationMapper @Inject constructor(
    dateUtils: DateUtils
) : BaseNotificationMapper<Notification.Item>(dateUtils) {
    /**
     * The UPCOMING_APPOINTMENT tag is fixed, and id, message and itemId are copied positionally,
     * so their order must match the Item constructor.
     */
    override fun mapModel(model: BaseNotificationModel) =
        Notification.Item(NotificationItemType.UPCOMING_APPOINTMENT, model.id, model.message, model.itemId)
}
