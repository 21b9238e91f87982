/*
 * Builds the PostPaymentPending payload. It fills the "{{time}}" placeholder from the
 * appointment_timeout_timestamp field of the model's additionalContext JSON, formatted relative to
 * the current time.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper.appnotification

import com.belvevia.common.util.date.DateFormatType
import com.belvevia.common.util.date.DateUtils
import com.belvevia.domainmodule.notifications.model.Notification
import com.belvevia.gatewaymodule.notifications.model.BaseNotificationModel
import com.belvevia.gatewaymodule.notifications.model.mapper.NotificationDateUtils
import org.json.JSONObject
import java.util.Date
import javax.inject.Inject

class PostPaymentPendingNotificationMapper @Inject constructor(
    private val dateUtils: DateUtils,
    private val notificationDateUtils: NotificationDateUtils
) : BaseNotificationMapper<Notification.PostPaymentPending>(dateUtils) {

    override fun mapModel(model: BaseNotificationModel) =
        Notification.PostPaymentPending(
            id = model.id,
            message = model.message.getPlaceholderTimeMessage(model),
            itemId = model.itemId!!
        )

    /**
     * Returns the message unchanged when additionalContext is null or the timestamp does not
     * parse. If "{{time}}" is no longer in the message, replace changes nothing.
     */
    private fun String.getPlaceholderTimeMessage(model: BaseNotificationModel): String {
        val additionalContext =
            model.additionalContext ?: return this

        // JSONObject throws JSONException on invalid JSON, and getString throws when the key is
        // absent; neither is caught here.
        val appointmentCreationDateString = JSONObject(additionalContext)
            .getString(APPOINTMENT_TIMEOUT_TIMESTAMP)
        val appointmentCreationDate = dateUtils.parse(
            appointmentCreationDateString,
            DateFormatType.YYYYMMDD_HHMMSS_ZULU_SPECIAL
        ) ?: return this
        // The reference point is the current time, not the notification's own date.
        val notificationDate = Date()

        val formattedAppointmentCreationDate =
            notificationDateUtils.formatForNotificationsList(appointmentCreationDate, notificationDate)

        return replace(
            TIME_PLACEHOLDER,
            formattedAppointmentCreationDate
        )
    }

    companion object {

        private const val TIME_PLACEHOLDER = "{{time}}"

        private const val APPOINTMENT_TIMEOUT_TIMESTAMP = "appointment_timeout_timestamp"
    }
}
