/*
 * Each time the remote prop is set, the view asks the bridge's QuadevelMaduraModule for its call
 * service and moves the chosen render view into its own FrameLayout, filling it.
 */
package com.galnotia.pulse.main.nativemodule.maduramodule

import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/**
 * The "VideoCallView": shows the call's local (remote = false) or remote (remote = true) render view,
 * taken from the call service that QuadevelMadura bound.
 */
class VideoCallViewManager : SimpleViewManager<FrameLayout>() {

    override fun getName() = "VideoCallView"

    override fun createViewInstance(reactContext: ThemedReactContext) = FrameLayout(reactContext)

    @ReactProp(name = "remote")
    fun setRemote(view: FrameLayout, remote: Boolean) {
        val context = view.context as ThemedReactContext
        val callService = context.reactApplicationContext
            .getNativeModule(QuadevelMaduraModule::class.java)?.getCallService() ?: return
        val renderView = if (remote) callService.getRemoteRenderView(context) else callService.getLocalRenderView(context)
        // Cleared before the null check, so a missing render view leaves the container empty
        // rather than showing an old one.
        view.removeAllViews()
        renderView ?: return
        (renderView.parent as? ViewGroup)?.removeView(renderView)
        view.addView(renderView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        if (!remote) callService.preview(renderView, true)
    }
}
