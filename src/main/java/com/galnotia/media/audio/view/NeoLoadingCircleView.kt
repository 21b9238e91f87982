/*
 * Draws a spinning loading ring: a full background circle with a half-circle foreground arc on
 * top, turned by an angle that an endlessly repeating one-second animator drives. showLoading
 * starts or stops the rotation together with a 200 ms alpha fade in or out, and each rotation tick
 * stores the new angle and invalidates the view so onDraw repaints it. When the view is detached
 * while spinning, it records that fact and restarts the rotation on its next attach. onSizeChanged
 * must run before drawing so the center and arc bounds match the current size.
 */
package com.galnotia.media.audio.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.galnotia.media.R
import com.galnotia.media.audio.extension.dpToPx
import com.galnotia.media.audio.extension.resolveValue
import com.galnotia.media.audio.extension.wrapUpdateListener

class NeoLoadingCircleView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener {

    val strokeWidth = dpToPx(2)
    /**
     * The stroke is centered on the arc path, so the bounds are inset by half of it to keep the
     * ring from being cut off at the view edges.
     */
    private val halfStrokeWidth = strokeWidth / 2

    private val center = PointF()
    private val arcBounds = RectF()

    /**
     * Lazy, so the paint and its color resource are created on first use rather than during
     * construction.
     */
    private val paintBackground by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            strokeWidth = resolveValue(this@NeoLoadingCircleView.strokeWidth)
            color =
                resources.getColor(R.color.neo_audio_seekbar_background_default)
        }
    }

    private val paintForeground by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            strokeWidth = resolveValue(this@NeoLoadingCircleView.strokeWidth)
            color =
                resources.getColor(R.color.neo_audio_seekbar_foreground_default)
        }
    }

    private var angle = 0
    private var rotateOnAttach = false
    /**
     * Sweeps up to 360 degrees once per second and restarts, giving one full turn per second at a
     * constant speed.
     */
    private val rotateAnimator = ValueAnimator.ofInt(360).apply {
        duration = 1000
        startDelay = 0
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        interpolator = LinearInterpolator()
    }

    /**
     * Shared by both fade animators, so whichever fade is running writes the view's alpha.
     */
    private var alphaUpdateListener =
        ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->
            alpha = animation.animatedValue as Float
        }

    private val fadeInAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        startDelay = 0
        duration = 200
        addUpdateListener(wrapUpdateListener(alphaUpdateListener))
    }

    private val fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        startDelay = 0
        duration = 200
        addUpdateListener(wrapUpdateListener(alphaUpdateListener))
    }

    init {
        rotateAnimator.addUpdateListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (rotateOnAttach) {
            rotateOnAttach = false
            rotateAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Must be read before cancel(), because cancelling makes isAnimating false and the restart
        // flag would be lost.
        rotateOnAttach = isAnimating
        rotateAnimator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        angle = animation.animatedValue as Int
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            drawColor(Color.TRANSPARENT)
            // Canvas angle 0 points to three o'clock, so subtracting 90 starts the arcs at twelve
            // o'clock; for example, angle 90 gives a rotation of 0.
            rotate(angle - 90f, center.x, center.y)
            drawArc(arcBounds, 0f, 360f, false, paintBackground)
            // A sweep of -180 draws the foreground half counterclockwise from the rotated start
            // point.
            drawArc(arcBounds, 0f, -180f, false, paintForeground)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        center.run {
            x = w / 2f
            y = h / 2f
        }
        // Bounds are in the view's own coordinates, inset by half the stroke.
        arcBounds.run {
            // With w = 100 and a half stroke of 3, the arc spans 3 to 97 on each axis.
            left = halfStrokeWidth
            top = halfStrokeWidth
            right = w - halfStrokeWidth
            bottom = h - halfStrokeWidth
        }
    }

    private val isIdle: Boolean
        get() = !isAnimating

    /**
     * isStarted also covers a pending start delay, so a just-started animator already counts as
     * animating.
     */
    private val isAnimating: Boolean
        get() = rotateAnimator.isStarted || rotateAnimator.isRunning

    fun showLoading(loading: Boolean) {
        if (loading) {
            // Only an idle view starts again, so repeated true calls do not restart the fade or
            // the rotation.
            if (isIdle) {
                fadeOutAnimator.cancel()
                fadeInAnimator.start()
                rotateAnimator.start()
            }
        } else {
            // Cleared so that a view hidden while detached does not resume spinning on its next
            // attach.
            rotateOnAttach = false
            if (isAnimating) {
                fadeInAnimator.cancel()
                fadeOutAnimator.start()
                rotateAnimator.cancel()
            }
        }
    }

}
