/*
 * Declares location services: the last known and the current location as observable streams,
 * geocoding a text query into places, and the distance between a start and an end latitude and
 * longitude pair as a single Float value.
 */
package com.belvevia.domainmodule.location.gateway;

import com.belvevia.domainmodule.location.model.Location;
import com.belvevia.domainmodule.maps.model.Place;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface LocationGateway {
  Observable<Location> getLastKnownLocation();

  Observable<Location> getCurrentLocation();

  Observable<Place> geocodeQuery(String query);

  Single<Float> getDistanceBetween(double startLatitude, double startLongitude, double endLatitude, double endLongitude);
}
