package com.belvevia.sdk.healthcheck.domain.model

enum class HealthCategoryStatus { UNKNOWN, HEALTHY, AVERAGE, UNHEALTHY }
