package com.belvevia.sdk.digitaltwin.model

/**
 * Sealed class containing tutorials types.
 * The tutorial type can be a gesture type or a gesture type with a body part
 * that is needed to highlight when presenting the tutorial
 */
sealed class TutorialType {

    /**
     * Gesture and body part identifier
     * @param bodyPart that is part of a touch gesture that should be highlighted
     */
    data class TapBodyPart(val bodyPart: BodyPart) : TutorialType()

    /**
     * Zoom gesture identifier
     */
    object PinchToZoom : TutorialType()
}
