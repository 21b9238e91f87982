/*
 * The input load() turns into the player's gender, layer and organ settings.
 */
package com.belvevia.sdk.digitaltwin.model

data class DigitalTwin(
    val gender: Gender,
    val layerType: DigitalTwinLayerType,
    val bodyParts: Map<BodyPart, BodyPartConfig>
)
