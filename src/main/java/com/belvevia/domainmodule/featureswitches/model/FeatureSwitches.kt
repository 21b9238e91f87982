package com.belvevia.domainmodule.featureswitches.model

/** The features switched on for a patient, by name. */
data class FeatureSwitches(val enabled: Map<String, Boolean>)
