/*
 * Fixed set of category ids; the enum name goes into the single-category URL path.
 */
package com.belvevia.sdk.healthcheck.domain.model

enum class HealthCategoryId {
    BLOOD, BLOOD_VESSELS, BONES, BOWELS, BRAIN, HEART, JOINTS, KIDNEYS, LIVER, LUNGS, PANCREAS, SEXUAL, SKIN,
    STOMACH, THYROID, NUTRITION, ACTIVITY, MOOD
}
