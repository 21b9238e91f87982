/*
 * Handed to the CustomUnityPlayer by BabylonDigitalTwinUnityImpl.create; organ, layer and
 * performance arguments arrive in the player's own types, not the twin model's Gender, layer or
 * BodyPart types.
 */
package com.belvevia.sdk.digitaltwin

import com.ralmetix.babylonapp.CustomUnityPlayer

/** What the Unity player reports back to the app. */
interface UnityPlayerListener {
    fun onUnityStartupComplete()
    fun onUnityCloseRequest()
    fun onAssetRequest(serialisedAssetData: String)
    fun onEnterARMode()
    fun onExitARMode()
    fun onLayersButtonTapped()
    fun onOrganTapped(organ: CustomUnityPlayer.Organ)
    fun onAvatarZoomedOut()
    fun onRequestSelectedOrganResponse(organ: CustomUnityPlayer.Organ)
    fun onRequestSelectedLayerResponse(layerType: CustomUnityPlayer.LayerType)
    fun onRequestSetAvatarVisibilityResponse(active: Boolean)
    fun onRequestPerformanceDataResponse(performanceData: CustomUnityPlayer.PerformanceData)
    fun onSelectionTutorialComplete()
    fun onZoomTutorialComplete()
}
