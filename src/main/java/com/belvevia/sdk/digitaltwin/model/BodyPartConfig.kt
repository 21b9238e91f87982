package com.belvevia.sdk.digitaltwin.model

/** How a body part is shown: its colour ("#rrggbb") and its appearance. */
data class BodyPartConfig(val colour: String, val appearance: BodyPartAppearance)
