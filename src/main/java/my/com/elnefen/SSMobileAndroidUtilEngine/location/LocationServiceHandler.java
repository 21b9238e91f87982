/*
 * Tracks the device location for one provider type and reports it through a delegate. getInstance
 * keeps one handler per LocationProviderType in a shared map, so all callers asking for the same
 * type share its delegate and last location. startLocationUpdates checks permission and picks a
 * provider, passes the last known fix through accept, tells the delegate it is waiting, then
 * registers the updates listener on the main looper. Each later fix also goes through accept,
 * which refuses mock fixes outside simulation and stores the rest for the getters. setDelegate
 * should come first, since any report made with no delegate is dropped.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.EnumMap;
import java.util.Map;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

/**
 * The device location over android.location.LocationManager, one handler per provider type. It
 * reports to its delegate: no location permission (9950), location service off (9951), a mock
 * location outside simulation (9953), a location, or that it waits for the first fix.
 */
public class LocationServiceHandler {

    /**
     * Guarded by the synchronized getInstance; entries are never removed, so a handler lives as
     * long as the class.
     */
    private static final Map<LocationProviderType, LocationServiceHandler> INSTANCES = new EnumMap<>(LocationProviderType.class);

    private final LocationProviderType providerType;
    private LocationServiceHandlerListener delegate;
    /**
     * Null until a fix is accepted, and reset to null when a mock fix is refused, so the getters
     * then return null.
     */
    private Location location;

    /**
     * Every fix from LocationManager is passed to accept; the other callbacks are empty, so a
     * provider switched off after the start is not reported.
     */
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location newLocation) {
            accept(newLocation);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationServiceHandler(LocationProviderType providerType) {
        this.providerType = providerType;
    }

    /**
     * Synchronized so that two threads asking for the same type at the same time get one handler,
     * not two.
     */
    public static synchronized LocationServiceHandler getInstance(LocationProviderType providerType) {
        LocationServiceHandler handler = INSTANCES.get(providerType);
        if (handler == null) {
            handler = new LocationServiceHandler(providerType);
            INSTANCES.put(providerType, handler);
        }
        return handler;
    }

    public void setDelegate(LocationServiceHandlerListener delegate) {
        this.delegate = delegate;
    }

    /**
     * All errors of this handler carry the engine name and the application error type; only the
     * code differs.
     */
    private static SSError error(String code) {
        return new SSError("SSMobileAndroidUtilEngine", SSErrorType.SSErrorTypeApplication, code, null, null, null, null);
    }

    /** Starts reading the location: the last known fix at once when there is one, then updates. */
    public void startLocationUpdates(boolean continuous) {
        Context context = AndroidUtilAPI.getAppContext();
        // Either fine or coarse permission is enough; a missing app context is reported as no
        // permission (9950).
        if (context == null
                || (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            report(error("9950"), false);
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        if (manager != null) {
            // GPS is preferred over network; with neither enabled, or no LocationManager, the
            // result is 9951.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
        }
        if (provider == null) {
            report(error("9951"), false);
            return;
        }
        try {
            // The last fix, if any, is taken at once; the delegate then hears that updates are on
            // their way (the SDK's check goes on from there, reading the latest fix).
            accept(manager.getLastKnownLocation(provider));
            if (delegate != null) {
                delegate.locationServiceHandlerWaitLocationUpdate();
            }
            // Dropping any earlier request first means a repeated start leaves one request, and a
            // switch from continuous to single-shot stops the stream.
            manager.removeUpdates(updates);
            if (continuous) {
                // A minimum time of 0 ms and distance of 0 m asks for every fix the provider
                // gives; callbacks run on the main thread.
                manager.requestLocationUpdates(provider, 0L, 0f, updates, Looper.getMainLooper());
            } else {
                manager.requestSingleUpdate(provider, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            report(error("9950"), false);
        }
    }

    /**
     * A null fix (no last known location) is ignored. The delegate gets the latitude and longitude
     * as strings and the fix time in epoch milliseconds as a decimal string.
     */
    private void accept(Location newLocation) {
        if (newLocation == null) {
            return;
        }
        if (providerType != LocationProviderType.LocationProviderTypeSimulate && newLocation.isFromMockProvider()) {
            location = null;
            report(error("9953"), false);
            return;
        }
        location = newLocation;
        if (delegate != null) {
            delegate.locationServiceHandlerDidReceiveLocation(getLatitude(), getLongitude(), String.valueOf(newLocation.getTime()));
        }
    }

    /**
     * Every call in this class passes allowContinue as false.
     */
    private void report(SSError error, boolean allowContinue) {
        if (delegate != null) {
            delegate.locationServiceHandlerDidReceiveError(error, allowContinue);
        }
    }

    /**
     * Uses String.valueOf(double), so a latitude of 3.5 becomes "3.5".
     */
    public String getLatitude() {
        return location == null ? null : String.valueOf(location.getLatitude());
    }

    public String getLongitude() {
        return location == null ? null : String.valueOf(location.getLongitude());
    }

    public String getAltitude() {
        return location == null ? null : String.valueOf(location.getAltitude());
    }
}
