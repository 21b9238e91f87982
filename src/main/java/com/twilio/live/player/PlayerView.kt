package com.twilio.live.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import com.amazonaws.ivs.player.ViewUtil
import com.twilio.live.player.internal.PropertyObservable
import com.twilio.live.player.internal.runOrPost

/**
 * A high-level view that can render a video stream.
 * A [PlayerView] works with a [Player] to render a video stream to the UI layer.
 * The [PlayerView] scales video automatically to preserve the aspect ratio.
 *
 * @property context the context to access to the current theme, resources, etc.
 * @property attrs the attributes of the XML tag that is inflating the view.
 * @property defStyleAttr an attribute in the current theme that contains a reference to a style
 * resource that supplies default values for the view. Can be 0 to not look for defaults.
 * @property defStyleRes a resource identifier of a style resource that supplies default values
 * for the view, used only if defStyleAttr is 0 or can not be found in the theme.
 * Can be 0 to not look for defaults.
 */
open class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TextureView(context, attrs, defStyleAttr, defStyleRes),
    TextureView.SurfaceTextureListener,
    View.OnLayoutChangeListener {
    internal val surfaceObservable = PropertyObservable<Surface?>(null)
    /**
     * Delegated to surfaceObservable, so every assignment goes through it.
     */
    private var surface: Surface? by surfaceObservable
    /**
     * Starts at 0x0, so no transform is applied until a real video size arrives.
     */
    private var videoSize: VideoDimensions = VideoDimensions(0, 0)
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    init {
        initialize()
    }

    private fun initialize() {
        surfaceTextureListener = this
        addOnLayoutChangeListener(this)
    }

    private fun scaleVideoToView() {
        // Skips scaling while either dimension is zero or negative.
        if (videoSize.width > 0 && videoSize.height > 0) {
            ViewUtil.setTransform(this, videoSize.width, videoSize.height)
        }
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Posted rather than run inline, so the transform is applied after the current layout pass
        // finishes.
        post { scaleVideoToView() }
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        this.surface = Surface(surfaceTexture)
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        // Release the old Surface before dropping the reference. Returning true tells TextureView
        // it may release the SurfaceTexture itself.
        this.surface?.release()
        this.surface = null
        return true
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        scaleVideoToView()
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) = Unit

    internal fun updateVideoSize(updatedVideoSize: VideoDimensions) {
        // Both the write and the scaling go through the main-thread handler, so videoSize is
        // touched on the same thread as the layout callbacks.
        mainThreadHandler.runOrPost {
            this.videoSize = updatedVideoSize
            scaleVideoToView()
        }
    }
}
