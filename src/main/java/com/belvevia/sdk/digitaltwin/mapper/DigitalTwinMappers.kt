/*
 * Converts digital-twin body-part models into the organ type CustomUnityPlayer uses, and turns a
 * per-part config map into an organ-to-boolean map of texture visibility.
 */
package com.belvevia.sdk.digitaltwin.mapper

import com.ralmetix.babylonapp.CustomUnityPlayer
import com.belvevia.sdk.digitaltwin.model.BodyPart
import com.belvevia.sdk.digitaltwin.model.BodyPartAppearance
import com.belvevia.sdk.digitaltwin.model.BodyPartConfig

/**
 * The when is an expression, so it must cover every BodyPart subtype, and each branch maps one
 * organ subclass to one player organ.
 */
fun BodyPart.toUnityOrgan(): CustomUnityPlayer.Organ =
    when (this) {
        is BodyPart.Organ.Brain -> CustomUnityPlayer.Organ.brain
        is BodyPart.Organ.Thyroid -> CustomUnityPlayer.Organ.thyroid
        is BodyPart.Organ.Heart -> CustomUnityPlayer.Organ.heart
        is BodyPart.Organ.Lungs -> CustomUnityPlayer.Organ.lungs
        is BodyPart.Organ.Stomach -> CustomUnityPlayer.Organ.stomach
        is BodyPart.Organ.Liver -> CustomUnityPlayer.Organ.liver
        is BodyPart.Organ.Bowels -> CustomUnityPlayer.Organ.bowels
        is BodyPart.Organ.Pancreas -> CustomUnityPlayer.Organ.pancreas
        is BodyPart.Organ.Kidneys -> CustomUnityPlayer.Organ.kidneys
        is BodyPart.Organ.Bladder -> CustomUnityPlayer.Organ.bladder
    }

fun Map<BodyPart, BodyPartConfig>.toUnityOrganTextureVisibilityMap(): Map<CustomUnityPlayer.Organ, Boolean> =
    entries.map {
        // Example: {Heart: Textured, Liver: any other appearance} gives {heart: true, liver:
        // false}; if two keys mapped to one organ, the later entry would win.
        it.key.toUnityOrgan() to (it.value.appearance == BodyPartAppearance.Textured)
    }.toMap(HashMap())
