package com.belvevia.gatewaymodule.onboarding.model

import com.google.gson.annotations.SerializedName

/** A partner's JWT to log in with. */
data class LoginAsPartnerBody(val jwt: String)

/** A new patient a partner's JWT vouches for, with the details the servers need. */
data class RegisterAsPartnerBody(
    val jwt: String,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("region_id") val regionId: String?,
    val gender: String?,
    @SerializedName("date_of_birth") val dateOfBirth: String?,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("phone_country_code") val phoneCountryCode: String?
)

/** The session a partner login or registration opens. */
data class LoginAsPartnerResponseModel(
    @SerializedName("patient_id") val patientId: String,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String
)

/** An email-and-password login. */
data class LoginBody(val email: String?, val password: String?)

/** A patient signing up with email and password. */
data class RegisterBody(
    val email: String,
    val password: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String
)

/** Whose password to reset. */
data class ResetPasswordBody(val email: String)
