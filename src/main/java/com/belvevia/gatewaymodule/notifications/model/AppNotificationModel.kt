package com.belvevia.gatewaymodule.notifications.model

import com.google.gson.annotations.SerializedName

/** A notification as the notifications service sends it. */
data class AppNotificationModel(
    val id: String,
    @SerializedName("user_id") val userId: String,
    val type: String,
    val message: String,
    val date: String,
    @SerializedName("read") val isRead: Boolean,
    @SerializedName("item_id") val itemId: String?,
    @SerializedName("image_path") val imagePath: String?,
    @SerializedName("additional_context") val additionalContext: String?,
    @SerializedName("appointment_details") val appointmentDetails: AppointmentDetailsModel?
)

/** The times of the appointment a notification is about. */
data class AppointmentDetailsModel(
    @SerializedName("start_date") val startDate: String,
    @SerializedName("pending_date") val pendingDate: String
)

/** The fields every notification mapper reads. */
data class BaseNotificationModel(
    val id: String,
    val message: String,
    val itemId: String?,
    val additionalContext: String?,
    val imageUrl: String?
)
