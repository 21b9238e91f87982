/*
 * Clips the image to a rounded rectangle that covers the whole view, with a 16 dp corner radius by
 * default that setCorner can change. onSizeChanged stores the view rectangle, and onDraw rebuilds
 * the clip path from it on every draw.
 */
package com.galnotia.media.audio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.galnotia.media.audio.extension.dpToPx

open class RoundCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var cornerRadius = dpToPx(16)
    private var clipPath: Path = Path()
    /**
     * onDraw reads this, so it needs onSizeChanged to have run first; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rect: RectF

    public override fun onDraw(canvas: Canvas) {
        clipPath.reset()
        clipPath.addRoundRect(
            rect,
            cornerRadius,
            cornerRadius,
            Path.Direction.CW)
        // The clip is applied before super.onDraw so that the image is drawn only inside the
        // rounded shape.
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
    }

    fun setCorner(radius: Int) {
        // The radius is taken as raw pixels and is not converted from dp.
        cornerRadius = radius.toFloat()
        invalidate()
    }

}
