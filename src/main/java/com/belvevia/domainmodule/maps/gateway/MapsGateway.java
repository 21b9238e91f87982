/*
 * Declares a proximity search that streams places of a given type around a location, in the
 * context of a user account.
 */
package com.belvevia.domainmodule.maps.gateway;

import com.belvevia.domainmodule.location.model.Location;
import com.belvevia.domainmodule.maps.PlaceType;
import com.belvevia.domainmodule.maps.model.Place;
import com.belvevia.domainmodule.useraccounts.model.UserAccount;

import io.reactivex.Observable;

public interface MapsGateway {

    Observable<Place> getPlacesByProximity(UserAccount userAccount, Location location, PlaceType placeType);
}
