/*
 * Static helpers for the system navigation bar, one reading its height in dp and one making it
 * transparent on a given window. Both accept null: the height then comes back as 0 and the window
 * call is skipped.
 */
package com.neo.common.nativelib.nativemodule.theme

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Window
import com.neo.common.nativelib.util.getNavigationBarHeightDp

object ThemeUtils {
    /**
     * 获取底部导航栏高度
     *
     * @param context 上下文
     * @return 底部导航栏高度, context为空时返回0
     */
    @JvmStatic
    fun getNavigationBarHeight(context: Context?): Float {
        return if (null == context) 0f else getNavigationBarHeightDp(context)
    }

    /**
     * 设置window传统导航栏透明
     *
     * @param window 窗口
     */
    @JvmStatic
    fun setTransparentNavigationBar(window: Window?) {
        if (null != window) {
            // setDecorFitsSystemWindows exists only from API 30 (Android R), so older versions get
            // just the transparent color without drawing behind the bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 允许应用在状态栏和导航栏区域内显示
                window.setDecorFitsSystemWindows(false)
            }
            window.navigationBarColor = Color.TRANSPARENT
        }
    }
}
