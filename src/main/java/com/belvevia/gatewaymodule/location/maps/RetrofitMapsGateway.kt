/*
 * Finds places of one type near a location with a single MapsService call, then passes each
 * PlaceModel through PlaceMapper and then PlaceDetailsMapper.
 */
package com.belvevia.gatewaymodule.location.maps

import com.belvevia.domainmodule.location.model.Location
import com.belvevia.domainmodule.maps.PlaceType
import com.belvevia.domainmodule.maps.gateway.MapsGateway
import com.belvevia.domainmodule.maps.model.Place
import com.belvevia.domainmodule.useraccounts.model.UserAccount
import com.belvevia.gatewaymodule.location.maps.mapper.PlaceDetailsMapper
import com.belvevia.gatewaymodule.location.maps.mapper.PlaceMapper
import com.belvevia.gatewaymodule.location.maps.network.MapsService
import io.reactivex.Observable

/** Places of a kind near a point, from the maps service. */
class RetrofitMapsGateway(
    private val mapsService: MapsService,
    private val placeMapper: PlaceMapper,
    private val placeDetailsMapper: PlaceDetailsMapper
) : MapsGateway {
    /**
     * Latitude 51.5 and longitude -0.12 become the query "51.5,-0.12". Places are emitted one by
     * one in the service's order, and an empty list completes with none.
     */
    override fun getPlacesByProximity(userAccount: UserAccount, location: Location, placeType: PlaceType): Observable<Place> =
        mapsService.getPlaces("${location.latitude},${location.longitude}", placeType.value)
            .flattenAsObservable { it }
            .map { placeDetailsMapper.map(placeMapper.map(it)) }
}
