package com.belvevia.sdk.healthcheck.domain.interactors.ratehealthcheck

/** Where the patient was asked to rate the health check; its name is sent as the rating type. */
enum class RatingPromptType { IN_APP, STORE }
