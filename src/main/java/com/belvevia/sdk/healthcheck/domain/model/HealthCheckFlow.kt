package com.belvevia.sdk.healthcheck.domain.model

/** A health-check conversation the patient can start: its flow id, name and length. */
data class HealthCheckFlow(val flowId: String, val name: String, val durationMinutes: Int, val flowDataPoint: String)
