/*
 * Shared base for the type-specific notification mappers. map copies the common fields into an
 * AppNotification and delegates only the payload to the subclass's mapModel. Subclasses receive a
 * BaseNotificationModel cut down to id, message, itemId and additionalContext, with imageUrl
 * always null.
 */
package com.belvevia.gatewaymodule.notifications.model.mapper.appnotification

import com.belvevia.common.util.date.DateFormatType
import com.belvevia.common.util.date.DateUtils
import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.notifications.model.AppNotification
import com.belvevia.domainmodule.notifications.model.Notification
import com.belvevia.gatewaymodule.notifications.model.AppNotificationModel
import com.belvevia.gatewaymodule.notifications.model.BaseNotificationModel

abstract class BaseNotificationMapper<T : Notification>(
    private val dateUtils: DateUtils
) : Mapper<AppNotificationModel, AppNotification<T>> {

    override fun map(from: AppNotificationModel): AppNotification<T> =
        AppNotification(
            createdAt = from.date.toDate(),
            userId = from.userId,
            isRead = from.isRead,
            imagePath = from.imagePath,
            notification = mapModel(from.toBaseNotificationModel())
        )

    abstract fun mapModel(model: BaseNotificationModel): T

    private fun AppNotificationModel.toBaseNotificationModel(): BaseNotificationModel =
        BaseNotificationModel(
            id = id,
            message = message,
            itemId = itemId,
            additionalContext = additionalContext,
            imageUrl = null
        )

    /**
     * Parses the creation timestamp as YYYYMMDD_HHMMSS_ZULU. The !! throws on failure, so map has
     * no null path for a bad date.
     */
    private fun String.toDate() = dateUtils.parse(this, DateFormatType.YYYYMMDD_HHMMSS_ZULU)!!
}
