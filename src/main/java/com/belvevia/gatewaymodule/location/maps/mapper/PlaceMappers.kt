package com.belvevia.gatewaymodule.location.maps.mapper

import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.location.model.Location
import com.belvevia.domainmodule.maps.model.Place
import com.belvevia.gatewaymodule.location.maps.network.PlaceModel

class PlaceMapper : Mapper<PlaceModel, Place> {
    override fun map(from: PlaceModel) = Place(from.id, from.name, from.address, Location(from.latitude, from.longitude))
}

/** Tidies what a place shows: surrounding blanks in its name and address go. */
class PlaceDetailsMapper : Mapper<Place, Place> {
    override fun map(from: Place) = from.copy(name = from.name.trim(), address = from.address?.trim())
}
