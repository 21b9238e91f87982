package com.neo.common.nativelib.util

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

internal object NeoUIStyle {

  /**
   * Toggle light or dark navigation bar icons.
   */
  private fun setLightNavigationBar(window: Window, light: Boolean) {
    // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26, hence the guard.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val decorView = window.decorView
      var flags = decorView.systemUiVisibility
      flags = if (light) {
        // light icons: remove flag
        flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
      } else {
        // dark icons: add flag
        flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
      }
      decorView.systemUiVisibility = flags
    }
  }


  /**
   * Toggle light or dark status bar icons.
   */
  private fun setLightStatusBar(window: Window, light: Boolean) {
    val decor = window.decorView
    var flags = decor.systemUiVisibility
    flags = if (light) {
      // light icons: remove flag
      flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    } else {
      // dark icons: add flag
      flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    decor.systemUiVisibility = flags
  }

  private fun makeNavigationBarTransparent(window: Window) {
    /* -- Edge‑to‑edge extras -- */
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // From API 29 the system may draw a contrast scrim behind a transparent navigation bar; this
      // turns it off.
      window.isNavigationBarContrastEnforced = false
    }
    // 1. Remove the translucent navigation flag
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

    // 2. Tell the window it will draw behind system bars
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    // 3. Allow content to extend under navigation bar
    window.decorView.systemUiVisibility =
      window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

    // 4. Finally set color to fully transparent
    window.navigationBarColor = Color.TRANSPARENT
    setLightNavigationBar(window, true)
  }

  private fun makeStatusBarTransparent(window: Window) {
    /* 1. Let the window draw its own bar backgrounds */
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps the
    // reported insets constant.
    window.decorView.systemUiVisibility = (
            window.decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            )
    window.statusBarColor = Color.TRANSPARENT
    // Passing true clears the light flag, giving light icons over the content behind the bar.
    setLightStatusBar(window, true)
  }

  /**
   * Each step ORs into the existing systemUiVisibility, so the navigation bar call keeps the
   * status bar flags set first.
   */
  fun setupTransparentBars(window: Window) {
    makeStatusBarTransparent(window)
    makeNavigationBarTransparent(window)

  }
}
