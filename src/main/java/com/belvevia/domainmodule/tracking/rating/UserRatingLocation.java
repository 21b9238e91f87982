/*
 * Lists where a rating was given, each constant carrying a display string; DEFAULT carries null,
 * which getLocation() returns as is.
 */
package com.belvevia.domainmodule.tracking.rating;

public enum UserRatingLocation {

    NOTIFICATION("Notification"),
    CHATBOT("Chatbot"),
    DEFAULT(null);

    private final String location;

    UserRatingLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}
