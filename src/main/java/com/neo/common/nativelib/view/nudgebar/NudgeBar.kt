/*
 * attach and the chained setters only store values. show builds the views and adds them at the top
 * of the activity's content frame. For a positive duration, show also posts a timed dismiss on a
 * main-looper handler. A tap, the close button and the timer all go through the one dismiss
 * method, which clears bar before it does anything else, so whichever source comes second finds
 * nothing to do.
 */
package com.neo.common.nativelib.view.nudgebar

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.neo.common.nativelib.util.dpToPx
import com.neo.common.nativelib.view.nudgebar.listener.NudgeBarActionClickListener
import com.neo.common.nativelib.view.nudgebar.listener.NudgeBarDismissListener
import com.neo.common.nativelib.view.nudgebar.listener.NudgeBarDismissListener.DismissType

/**
 * An in-app banner shown at the top of an activity. A tap on it is its action; it goes away after its
 * duration, on its close button, or after the action, and tells its dismiss listener once.
 */
class NudgeBar private constructor(private val activity: Activity) {
    private var clickListener: NudgeBarActionClickListener? = null
    private var dismissListener: NudgeBarDismissListener? = null
    private var title: String = ""
    private var body: String = ""
    /**
     * In milliseconds. Zero or less keeps the bar until it is tapped or closed.
     */
    private var duration = 0L
    private var showCloseButton = false
    /**
     * The close button's image, 0 unless icon was called.
     */
    private var iconRes = 0
    /**
     * Non-null only while the bar is on screen; dismiss treats it as the sign that the bar is
     * still shown.
     */
    private var bar: ViewGroup? = null
    /**
     * Bound to the main looper, so the delayed dismiss changes views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun onClick(listener: NudgeBarActionClickListener) = apply { clickListener = listener }

    fun onDismiss(listener: NudgeBarDismissListener) = apply { dismissListener = listener }

    fun title(title: String) = apply { this.title = title }

    fun body(body: String) = apply { this.body = body }

    fun duration(duration: Long) = apply { this.duration = duration }

    fun showCloseButton(show: Boolean) = apply { showCloseButton = show }

    fun icon(iconRes: Int) = apply { this.iconRes = iconRes }

    fun show(): NudgeBar {
        // 12 dp converted to pixels for this activity.
        val padding = 12.dpToPx(activity)
        val texts = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(activity).apply {
                text = title
                setTextColor(Color.WHITE)
                setTypeface(typeface, Typeface.BOLD)
            })
            addView(TextView(activity).apply {
                text = body
                setTextColor(Color.WHITE)
            })
        }
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.parseColor("#E0263238"))
            setPadding(padding, padding, padding, padding)
            // A width of 0 with weight 1 lets the text column take whatever width the close button
            // leaves.
            addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            // The action listener runs first; after it the bar is removed and USER_ACTION_CLICK is
            // reported.
            setOnClickListener {
                clickListener?.onClick()
                dismiss(DismissType.USER_ACTION_CLICK)
            }
        }
        // The close button appears only when asked for, and its image comes from icon.
        if (showCloseButton) {
            layout.addView(ImageView(activity).apply {
                setImageResource(iconRes)
                setOnClickListener { dismiss(DismissType.USER_DISMISS) }
            }, LinearLayout.LayoutParams(24.dpToPx(activity), 24.dpToPx(activity)))
        }
        // Without a content frame nothing is added and bar stays null, so no timer is posted and
        // dismiss does nothing.
        val content = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content) ?: return this
        content.addView(layout, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        // Set only once the bar is attached, because bar is what dismiss checks.
        bar = layout
        if (duration > 0) {
            // Example: a duration of 3000 removes the bar three seconds after show, unless it was
            // dismissed earlier.
            handler.postDelayed({ dismiss(DismissType.DURATION_COMPLETE) }, duration)
        }
        return this
    }

    private fun dismiss(@DismissType type: Int) {
        // Clearing bar first makes any later dismiss, from any source, return here.
        val shown = bar ?: return
        bar = null
        // Drops the pending timer, so a bar closed by hand is not dismissed again later. This
        // handler serves only this bar.
        handler.removeCallbacksAndMessages(null)
        (shown.parent as? ViewGroup)?.removeView(shown)
        dismissListener?.onDismiss(type)
    }

    companion object {
        @JvmStatic
        fun attach(activity: Activity) = NudgeBar(activity)
    }
}
