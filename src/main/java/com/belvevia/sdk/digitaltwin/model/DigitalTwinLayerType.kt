/*
 * Digital twin layer kinds; the muscular depths share a sealed parent, so a when can match them
 * together or one by one.
 */
package com.belvevia.sdk.digitaltwin.model

sealed class DigitalTwinLayerType {
    sealed class Muscular : DigitalTwinLayerType() {
        object Superficial : Muscular()
        object Intermediate : Muscular()
        object Deep : Muscular()
    }

    object Skeletal : DigitalTwinLayerType()

    object Organs : DigitalTwinLayerType()
}
