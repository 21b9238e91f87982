/*
 * Kind of category; ORGAN categories make up the summary's organs section.
 */
package com.belvevia.sdk.healthcheck.domain.model

enum class HealthCategoryType { ORGAN, BEHAVIOUR, MENTAL_HEALTH }
