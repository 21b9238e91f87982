/*
 * Changes a Window's flags, its system UI visibility bits and its bar colours so that content
 * draws beneath the status and navigation bars. apply runs the status-bar step, then the
 * navigation-bar step, and each step ends by calling its light-bar helper with isLight set to
 * true.
 */
package com.galnotia.media.audio.page

import android.annotation.TargetApi
import android.os.Build
import android.view.Window

object NeoUIStyle {

    @TargetApi(26)
    private fun setLightNavigationBar(win: Window, isLight: Boolean) {
        if (Build.VERSION.SDK_INT >= 26) {
            val flags = win.decorView.systemUiVisibility
            // Bit 16 is cleared when isLight is true and set otherwise; below API 26 the window is
            // left unchanged.
            win.decorView.systemUiVisibility = if (isLight) flags and 16.inv() else flags or 16
        }
    }

    private fun setLightStatusBar(win: Window, isLight: Boolean) {
        val flags = win.decorView.systemUiVisibility
        // Same pattern with bit 8192, but with no API-level guard.
        win.decorView.systemUiVisibility =
            if (isLight) flags and 8192.inv() else flags or 8192
    }

    @TargetApi(29)
    private fun setTransparentNavigationBar(win: Window) {
        if (Build.VERSION.SDK_INT >= 29) {
            // Only from API 29 is navigation-bar contrast enforcement turned off; the remaining
            // steps run on every level.
            win.isNavigationBarContrastEnforced = false
        }
        win.clearFlags(134217728)
        win.addFlags(Int.MIN_VALUE)
        win.decorView.systemUiVisibility =
            win.decorView.systemUiVisibility or 512
        win.navigationBarColor = 0
        setLightNavigationBar(win, true)
    }

    @TargetApi(19)
    private fun setTransparentStatusBar(win: Window) {
        win.clearFlags(67108864)
        win.addFlags(Int.MIN_VALUE)
        win.decorView.systemUiVisibility =
            win.decorView.systemUiVisibility or 1024 or 256
        win.statusBarColor = 0
        setLightStatusBar(win, true)
    }

    /**
     * 让状态栏和底部导航栏透明，页面内容延伸到系统栏下方。
     */
    fun apply(win: Window) {
        setTransparentStatusBar(win) //这个是顶部状态banner
        setTransparentNavigationBar(win) //这个是底部导航栏的
    }

}
