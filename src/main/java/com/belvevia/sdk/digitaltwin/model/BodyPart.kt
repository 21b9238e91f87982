/*
 * Closed set of body parts, each a singleton object, so a when over BodyPart can be exhaustive
 * without an else branch.
 */
package com.belvevia.sdk.digitaltwin.model

sealed class BodyPart {

    sealed class Organ : BodyPart() {
        object Brain : Organ()
        object Lungs : Organ()
        object Heart : Organ()
        object Liver : Organ()
        object Kidneys : Organ()
        object Bladder : Organ()
        object Pancreas : Organ()
        object Stomach : Organ()
        object Thyroid : Organ()
        object Bowels : Organ()
    }
}
