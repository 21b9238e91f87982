/*
 * Maps an exact lowercase text such as "female" to its enum constant, or to null.
 */
package com.belvevia.domainmodule.patients.model

@Suppress("unused")
enum class Gender private constructor(private val genderText: String) {
    MALE("male"), FEMALE("female");

    companion object {
        @JvmStatic
        fun parse(genderText: String?): Gender? {
            for (gender in values()) {
                if (gender.genderText == genderText) {
                    return gender
                }
            }
            // Different case, null input or unknown text all end here.
            return null
        }
    }
}
