package com.belvevia.domainmodule.location.model

/** A point on the map. */
data class Location(val latitude: Double, val longitude: Double)
