package com.belvevia.gatewaymodule.patients.model

import com.google.gson.annotations.SerializedName

/** A patient as the patients service sends it. */
data class PatientModel(
    val id: String?,
    val email: String?,
    @SerializedName("region_id") val regionId: String?,
    @SerializedName("queued") val isUserQueued: Boolean?
)
