/*
 * Adjusts an activity window's system bars. makeBarsTransparent lets content draw behind clear
 * status and navigation bars, while enterFullscreen hides the status bar and paints the navigation
 * bar black. Both work by rewriting the decor view's systemUiVisibility bits and the window flags.
 */
package com.lannodex.socialmedia.handler.page

import android.app.ActionBar
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object LannoDexUIStyle {
    /**
     * light = true clears the light-navigation-bar bit and false sets it; all other visibility
     * bits stay as they were.
     */
    private fun setLightNavigationBar(window: Window, light: Boolean) {
        // That flag exists only from API 26, so older devices keep their current bar appearance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val systemUiVisibility = if (light) {
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            } else {
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }

            window.decorView.systemUiVisibility = systemUiVisibility
        }
    }

    /**
     * Same bit logic as the navigation variant, using the light-status-bar flag.
     */
    private fun setLightStatusBar(window: Window, light: Boolean) {
        val systemUiVisibility = if (light) {
            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        window.decorView.systemUiVisibility = systemUiVisibility
    }

    private fun makeNavigationBarTransparent(window: Window) {
        // setNavigationBarContrastEnforced exists only from API 29, and calling it on older
        // devices would fail with a missing-method error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false)
        }



        // A bar colour only takes effect when the window draws bar backgrounds itself and
        // translucency is off, so these flags must precede the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        val systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        window.decorView.systemUiVisibility = systemUiVisibility

        window.navigationBarColor = Color.TRANSPARENT
        setLightNavigationBar(window, true)
    }

    private fun makeStatusBarTransparent(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        val systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.decorView.systemUiVisibility = systemUiVisibility

        window.statusBarColor = Color.TRANSPARENT
        setLightStatusBar(window, true)
    }

    fun enterFullscreen(window: Window, actionBar: ActionBar?) {
        // Plain assignment replaces every visibility bit, so the layout flags from
        // makeBarsTransparent are dropped.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        window.navigationBarColor = Color.BLACK
        actionBar?.hide()
    }

    fun makeBarsTransparent(window: Window) {
        // The status bar goes first; the navigation step ORs onto its bits and so keeps them.
        makeStatusBarTransparent(window)
        makeNavigationBarTransparent(window)
    }
}
