/*
 * Models what choosing an option does: call a number, send an email, open an app view, or an
 * unknown action. ActionType gives JSON names for three of these; UnknownAction has no JSON name
 * and carries no fields.
 */
package com.belvevia.sdk.chat.gateway.model.input.actions

import com.belvevia.sdk.chat.entity.AppViewTarget
import com.google.gson.annotations.SerializedName

/** What an option does (ActionsDeserializer picks the class by "type"). */
sealed class ActionModel {
    data class PhoneAction(@SerializedName("phone_number") val phoneNumber: String) : ActionModel()
    data class EmailAction(val email: String) : ActionModel()
    data class AppViewAction(val target: AppViewTarget) : ActionModel()
    object UnknownAction : ActionModel()
}

enum class ActionType {
    @SerializedName("phone") PHONE,
    @SerializedName("email") EMAIL,
    @SerializedName("app_view") APP_VIEW
}
