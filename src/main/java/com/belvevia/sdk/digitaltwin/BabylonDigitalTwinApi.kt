package com.belvevia.sdk.digitaltwin

import android.app.Activity
import android.view.ViewGroup
import com.belvevia.sdk.digitaltwin.model.DigitalTwin

/** The 3D body of the patient, with each organ coloured and drawn by its health. */
interface BabylonDigitalTwinApi {

    /** Makes the player view for the activity; the listener hears what the player reports. */
    fun create(activity: Activity, unityPlayerListener: UnityPlayerListener): ViewGroup

    /** Shows the twin: its gender, its layer and how each body part looks. */
    fun load(digitalTwin: DigitalTwin)

    /** Runs or pauses the player. */
    fun setActive(active: Boolean)

    /** Asks the player for its current layer; the listener gets it in onRequestSelectedLayerResponse. */
    fun requestCurrentLayer()

    fun onWindowFocusChanged(hasFocus: Boolean)
}
