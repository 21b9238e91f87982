/*
 * Kinds of rated item with display strings; CONSULTATION decides whether UserRating keeps an
 * issue, and DEFAULT maps to null.
 */
package com.belvevia.domainmodule.tracking.rating;

public enum UserRatingType {

    CONSULTATION("Consultation"),
    CHECK("Check"),
    ASK("Ask"),
    DEFAULT(null);

    private final String type;

    UserRatingType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
