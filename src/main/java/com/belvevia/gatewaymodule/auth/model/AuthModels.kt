package com.belvevia.gatewaymodule.auth.model

import com.google.gson.annotations.SerializedName

/** A session the token server hands out: the access token and the token that renews it. */
data class SessionModel(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String
)

/** Asks the token server for a new access token. */
data class RefreshAccessTokenRequestModel(@SerializedName("refresh_token") val refreshToken: String?)
