package com.belvevia.domainmodule.maps

/** The kinds of place the SDK looks up near the patient; value is the maps service's name. */
enum class PlaceType(val value: String) { PHARMACY("pharmacy"), HOSPITAL("hospital"), DOCTOR("doctor") }
