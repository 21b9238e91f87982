/*
 * Drives a single CustomUnityPlayer: create() builds it, attaches the activity and remembers it,
 * and every later call is forwarded to that remembered player. Calls made before create() do
 * nothing, and load() also logs a warning. load() translates the twin's gender, layer, per-part
 * colours and texture visibility into the player's own types before sending them.
 */
package com.belvevia.sdk.digitaltwin

import android.app.Activity
import android.view.ViewGroup
import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.sdk.digitaltwin.mapper.toUnityOrgan
import com.belvevia.sdk.digitaltwin.mapper.toUnityOrganTextureVisibilityMap
import com.belvevia.sdk.digitaltwin.model.DigitalTwin
import com.belvevia.sdk.digitaltwin.model.DigitalTwinLayerType
import com.belvevia.sdk.digitaltwin.model.Gender
import com.ralmetix.babylonapp.CustomUnityPlayer
import javax.inject.Inject

/** The digital twin over the Unity player: each call becomes the player's messages to the engine. */
class BabylonDigitalTwinUnityImpl @Inject constructor(private val babyLog: BabyLog) : BabylonDigitalTwinApi {

    /**
     * Null until create(); a second create() replaces it, so later calls reach only the newest
     * player.
     */
    private var unityPlayer: CustomUnityPlayer? = null

    override fun create(activity: Activity, unityPlayerListener: UnityPlayerListener): ViewGroup =
        CustomUnityPlayer(activity, unityPlayerListener).also {
            it.setActivity(activity)
            unityPlayer = it
        }

    override fun load(digitalTwin: DigitalTwin) {
        // Without a player the twin is dropped, not queued, so load must follow create.
        val player = unityPlayer ?: return babyLog.w("Digital twin loaded before its player was created")
        player.setAvatarGender(digitalTwin.gender.toUnityGender())
        player.selectLayer(digitalTwin.layerType.toUnityLayer())
        // Keys pass through toUnityOrgan; if two body parts map to the same organ, associate keeps
        // the colour of the later entry in the map's order.
        player.setOrganColours(digitalTwin.bodyParts.entries.associate { it.key.toUnityOrgan() to it.value.colour })
        player.setOrganTextureVisibility(digitalTwin.bodyParts.toUnityOrganTextureVisibilityMap())
    }

    override fun setActive(active: Boolean) {
        unityPlayer?.let { if (active) it.resume() else it.pause() }
    }

    override fun requestCurrentLayer() {
        unityPlayer?.requestSelectedLayer()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        unityPlayer?.windowFocusChanged(hasFocus)
    }

    private fun Gender.toUnityGender() = when (this) {
        Gender.Male -> CustomUnityPlayer.Gender.male
        Gender.Female -> CustomUnityPlayer.Gender.female
    }

    private fun DigitalTwinLayerType.toUnityLayer() = when (this) {
        DigitalTwinLayerType.Organs -> CustomUnityPlayer.LayerType.organ
        DigitalTwinLayerType.Skeletal -> CustomUnityPlayer.LayerType.skeletal
        DigitalTwinLayerType.Muscular.Superficial -> CustomUnityPlayer.LayerType.muscular_superficial
        DigitalTwinLayerType.Muscular.Intermediate -> CustomUnityPlayer.LayerType.muscular_intermediate
        DigitalTwinLayerType.Muscular.Deep -> CustomUnityPlayer.LayerType.muscular_deep
    }
}
