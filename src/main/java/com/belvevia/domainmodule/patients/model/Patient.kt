package com.belvevia.domainmodule.patients.model

/** A patient account as the servers return it; fields the server leaves out are null. */
data class Patient(
    val id: String? = null,
    val email: String? = null,
    val regionId: String? = null,
    val isUserQueued: Boolean? = null
)
