package com.belvevia.sdk.digitaltwin.model

/**
 * Represents the 'appearance' of a body part on screen.
 */
sealed class BodyPartAppearance {
    /**
     * Highlight a body part with texture.
     */
    object Textured : BodyPartAppearance()

    /**
     * Highlight a body part by making it transparent, allowing other objects to show through.
     */
    object Transparent : BodyPartAppearance()
}
