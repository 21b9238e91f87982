/*
 * Checked exception for location errors, carrying a message and optionally the underlying cause.
 */
package com.galnotia.pulse.library.permission.LocationModule;

public class LocationExceptions extends Exception {

    public LocationExceptions(String errorMessage){ super(errorMessage); }

    public LocationExceptions(String errorMessage, Throwable throwable){super(errorMessage,throwable);}
}
