package com.belvevia.sdk.digitaltwin.model

/**
 * Sealed class containing the genders
 */
sealed class Gender {

    /**
     * Male gender representation
     */
    object Male : Gender()

    /**
     * Female gender representation
     */
    object Female : Gender()
}
