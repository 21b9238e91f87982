/*
 * Turns a gateway AppNotificationModel into a domain AppNotification. For appointment-related
 * types, it first fills the "{{time}}" placeholder in the message. It then hands the model to the
 * BaseNotificationMapper injected for its NotificationItemType. The time is formatted relative to
 * the notification's own date. A type with no registered mapper yields null.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper

import com.belvevia.common.util.date.DateFormatType
import com.belvevia.common.util.date.DateUtils
import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.domainmodule.notifications.gateway.NotificationItemType
import com.belvevia.domainmodule.notifications.gateway.toNotificationItemType
import com.belvevia.domainmodule.notifications.model.AppNotification
import com.belvevia.gatewaymodule.notifications.model.AppNotificationModel
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.BaseNotificationMapper
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class AppNotificationModelToAppNotificationMapper @Inject constructor(
    private val notificationDateUtils: NotificationDateUtils,
    private val appNotificationMapperMap: Map<NotificationItemType,
        @JvmSuppressWildcards BaseNotificationMapper<*>>,
    private val dateUtils: DateUtils,
    private val babyLog: BabyLog
) : Mapper<AppNotificationModel, AppNotification<*>?> {

    override fun map(from: AppNotificationModel): AppNotification<*>? =
        mapNotification(from)

    private fun mapNotification(from: AppNotificationModel): AppNotification<*>? {
        val appointmentStartDate = parseAppointmentDate(from)
        val notification = if (appointmentStartDate != null) {
            // This line is only reached when an appointment date was parsed. The !! throws if
            // from.date does not parse as API_DATE, so such a model fails instead of returning
            // null.
            val notificationDateLocal = dateUtils.parse(from.date, DateFormatType.API_DATE)!!
            val formattedAppointmentDate =
                notificationDateUtils.formatForNotificationsList(appointmentStartDate, notificationDateLocal)
            from.copy(
                message = from.message.replace(TIME_PLACEHOLDER, formattedAppointmentDate)
            )
        } else {
            from
        }

        // The mapper lookup expects the item type in upper case
        val typedNotification = notification.copy(
            type = notification.type.toUpperCase(Locale.getDefault())
        )

        val notificationType = typedNotification.type.toNotificationItemType()
        // run with a non-local return exits mapNotification. An unsupported type therefore logs a
        // warning and the whole map call returns null.
        val notificationMapper = appNotificationMapperMap[notificationType] ?: run {
            babyLog.w("AppNotification type in not supported: %s", typedNotification.type)
            return null
        }

        return notificationMapper.map(typedNotification)
    }

    /**
     * Gives a date only for UPCOMING_APPOINTMENT (startDate) and POST_PAYMENT_PENDING
     * (pendingDate). Missing details, other types or unparseable text give null, leaving the
     * message untouched.
     */
    private fun parseAppointmentDate(notification: AppNotificationModel): Date? {
        val appointmentDetails = notification.appointmentDetails ?: return null
        val dateString = when (notification.type.toNotificationItemType()) {
            NotificationItemType.UPCOMING_APPOINTMENT ->
                appointmentDetails.startDate
            NotificationItemType.POST_PAYMENT_PENDING ->
                appointmentDetails.pendingDate
            else -> return null
        }
        // A new instance is created per call because SimpleDateFormat is not thread-safe. The
        // pattern expects a numeric zone offset such as +0000, and Locale.US keeps parsing
        // independent of the device locale.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US)
        return try {
            format.parse(dateString)
        } catch (e: ParseException) {
            babyLog.w(
                "AppNotificationModelToAppNotificationMapper#getPlaceholderTimeDate unable to parse start date for appointment %s",
                notification.toString()
            )
            null
        }
    }

    companion object {

        private const val TIME_PLACEHOLDER = "{{time}}"
    }
}
