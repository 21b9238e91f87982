/*
 * Forces the mini-program's top bar into a light or dark look. handle finds the page container
 * currently shown inside the H5 fragment view and looks up its title text and back icon. It passes
 * them, with a mode string, an icon type and a darkness flag, to applyTitleAndBack, which calls
 * applyTitle and then applyBackIcon. Each view is tagged with the requested mode (null when none
 * applies) and restyled through TinyNavigationBar. Every path returns an empty string, and nothing
 * happens once the weakly held activity is gone.
 */
package com.neo.common.nativelib.minimodules.api

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.R
import com.neo.common.nativelib.enums.ForceDisplayMode
import com.neo.common.nativelib.enums.MPTitleLeftIconType
import com.neo.common.nativelib.minimodules.view.TinyNavigationBar
import com.neo.common.nativelib.nativemodule.util.CommonUtil
import java.lang.ref.WeakReference

class ForceDisplayModePlugin(activity: Activity) {
    /**
     * Held weakly so the plugin does not keep the activity alive; handle returns early once it has
     * been collected.
     */
    private val activityRef : WeakReference<Activity> = WeakReference(activity)

    /**
     * 小程序强制顶部栏暗黑/浅色 逻辑
     */
    fun handle(data: JSONObject?): String {
        val activity = activityRef.get() ?: return ""
        val h5 = activity.findViewById<ViewGroup>(TinyNavigationBar.H5_FRAGMENT_ID) ?: return ""
        var mp : ViewGroup? = null
        if (h5.childCount > 0) {
            // If several direct children are shown ViewGroups, the last one wins because mp is
            // overwritten on each match.
            for (i in 0 until h5.childCount) {
                val tmpView = h5.getChildAt(i)
                if (tmpView.isShown && tmpView is ViewGroup) {
                    mp = tmpView
                }
            }
        }
        if (mp == null) {
            return ""
        }
        val title = mp.findViewById<TextView>(TinyNavigationBar.MAIN_TITLE_ID)
        val backIcon = mp.findViewById<ImageView>(TinyNavigationBar.BACK_ID)
        // No data resets the bar: the mode tag is cleared, the default icon type is used and
        // darkness follows the app theme.
        if (data == null) {
            applyTitleAndBack(title, backIcon, null, MPTitleLeftIconType.getDefault(), CommonUtil.isDarkTheme())
            return ""
        }

        val modeStr = data.getString("forceDisplayMode") ?: ""
        val iconTypeStr = data.getString("leftIconType") ?: ""

        val mode = ForceDisplayMode.fromDisplayMode(modeStr)
        val iconType = MPTitleLeftIconType.fromIconType(iconTypeStr)

        // An unrecognized or missing mode still applies the parsed icon type, but clears the mode
        // tag and falls back to the app theme.
        if (mode == null) {
            // 不执行操作或者变为默认
            applyTitleAndBack(title, backIcon, null, iconType, CommonUtil.isDarkTheme())
            return ""
        }

        // Any recognized mode other than DARK is treated as light.
        val isDark = mode == ForceDisplayMode.DARK
        applyTitleAndBack(title, backIcon, modeStr, iconType, isDark)
        return ""
    }

    private fun applyTitle(
        tvTitle: TextView?,
        displayMode: String?,
        isDarkMode: Boolean,
    ) {
        tvTitle ?: return
        tvTitle.setTag(forceModeTagKey, displayMode)
        TinyNavigationBar.setTitleColor(tvTitle, isDarkMode)
    }

    private fun applyBackIcon(
        backIcon: ImageView?,
        displayMode: String?,
        iconType: MPTitleLeftIconType?,
        isDarkMode: Boolean,
    ) {
        backIcon ?: return
        backIcon.setTag(forceModeTagKey, displayMode)
        // Stores the icon type's string value, or null when no type was resolved.
        backIcon.setTag(leftIconTypeTagKey, iconType?.iconType)
        TinyNavigationBar.setBackIcon(backIcon, iconType, isDarkMode)
    }

    private fun applyTitleAndBack(
        tvTitle: TextView?,
        backIcon: ImageView?,
        displayMode: String?,
        iconType: MPTitleLeftIconType?,
        isDarkMode: Boolean,
    ) {
        applyTitle(tvTitle, displayMode, isDarkMode)
        applyBackIcon(backIcon, displayMode, iconType, isDarkMode)
    }

    companion object {
        private val forceModeTagKey = R.id.tag_mp_force_mode
        private val leftIconTypeTagKey = R.id.tag_mp_title_left_icon_type
    }
}
