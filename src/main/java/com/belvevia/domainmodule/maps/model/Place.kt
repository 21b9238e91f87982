package com.belvevia.domainmodule.maps.model

import com.belvevia.domainmodule.location.model.Location

/** A place near the patient. */
data class Place(val id: String, val name: String, val address: String?, val location: Location)
