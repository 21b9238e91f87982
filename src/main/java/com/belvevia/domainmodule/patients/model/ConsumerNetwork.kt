package com.belvevia.domainmodule.patients.model

/** A network of care (an insurer, an employer…) the patient belongs to. */
data class ConsumerNetwork(val id: String, val name: String?)
