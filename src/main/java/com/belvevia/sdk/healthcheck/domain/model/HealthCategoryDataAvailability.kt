package com.belvevia.sdk.healthcheck.domain.model

/** Whether the patient has answered enough of the health check to rate a category. */
enum class HealthCategoryDataAvailability { MISSING, PARTIAL, AVAILABLE }
