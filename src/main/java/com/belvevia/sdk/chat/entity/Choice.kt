/*
 * Records the option a user answered with, and every kind carries an id and text.
 */
package com.belvevia.sdk.chat.entity

/** An option the user answered with. */
sealed class Choice {
    abstract val id: String
    abstract val text: String

    data class Picked(override val id: String, override val text: String) : Choice()
    /**
     * A location answer also carries the chosen place's coordinates.
     */
    data class Location(
        override val id: String,
        override val text: String,
        val latitude: Double,
        val longitude: Double
    ) : Choice()
}
