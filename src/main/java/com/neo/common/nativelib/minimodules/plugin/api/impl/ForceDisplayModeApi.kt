/*
 * Restyles the title text and back icon of the visible mini program title bar in the current
 * activity. onExecute finds the bar inside the H5 fragment container, works out dark or light and
 * an icon type from the request, and passes them to applyStyle. The two helpers each tag their
 * view with the forced values, then call TinyNavigationBar to recolour it. The tag keys are
 * exposed through the companion getters so other code can read those values back.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.R
import com.neo.common.nativelib.enums.ForceDisplayMode
import com.neo.common.nativelib.enums.MPTitleLeftIconType
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.minimodules.view.TinyNavigationBar
import com.neo.common.nativelib.nativemodule.util.CommonUtil
import java.lang.ref.WeakReference

/**
 * 设置小程序全局 TitleBar 的样式
 */
@NeoMiniApiConfig("setDisplayStyle")
class ForceDisplayModeApi : NeoMiniApi() {
    /**
     * 初始化
     */
    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {
    }

    /**
     * api 执行
     *
     * @param object 强制更改 titlebar 颜色的信息对象
     */
    override fun onExecute(`object`: JSONObject?): Result {
        // 获取 Activity
        val mainActivity: Activity? = mActivity.get()
        if (mainActivity == null) {
            return Result.success("")
        }
        val h5Fragment =
            mainActivity.findViewById<ViewGroup?>(TinyNavigationBar.H5_FRAGMENT_ID) ?: return Result.success("")
        val childViewCount = h5Fragment.childCount
        var titlePaneView: View? = null
        // Keeps the last child that is both shown and a ViewGroup. For example, with children
        // [hidden bar, visible bar, visible bar2], bar2 wins. The do-while is entered only when
        // there is at least one child.
        if (childViewCount > 0) {
            var i = 0
            do {
                val childAt = h5Fragment.getChildAt(i)
                if (childAt.isShown && childAt is ViewGroup) {
                    titlePaneView = childAt
                }
            } while (++i < childViewCount)
        }

        if (titlePaneView == null) {
            return Result.success("")
        }
        val titleLayout = titlePaneView as ViewGroup
        // 获取 TitleBar 中的标题
        val tvTitle = titleLayout.findViewById<TextView>(TinyNavigationBar.MAIN_TITLE_ID)
        // 获取 TitleBar 中的返回按钮
        val ivBack = titleLayout.findViewById<ImageView>(TinyNavigationBar.BACK_ID)
        // With no request, the icon type is the default, dark follows the system theme, and the
        // mode tags are set to null.
        if (`object` == null) {
            applyStyle(tvTitle, ivBack, null, MPTitleLeftIconType.getDefault(), CommonUtil.isDarkTheme())
            return Result.success("")
        }
        // Missing fields become empty strings before conversion, so neither fromDisplayMode nor
        // fromIconType receives null.
        var forceDisplayMode = `object`.getString("forceDisplayMode")
        if (forceDisplayMode == null) {
            forceDisplayMode = ""
        }
        var leftIconType = `object`.getString("leftIconType")
        if (leftIconType == null) {
            leftIconType = ""
        }
        // 如果 displayMode 为 null 或者是空
        val params = ForceDisplayMode.fromDisplayMode(forceDisplayMode)
        val iconType = MPTitleLeftIconType.fromIconType(leftIconType)
        // An unrecognised or empty mode keeps the system theme and tags a null mode, but it still
        // applies whatever icon type was parsed.
        if (params == null) {
            applyStyle(tvTitle, ivBack, null, iconType, CommonUtil.isDarkTheme())
            return Result.success("")
        }
        // params 不为 null 即 displayMode 不为 null 且是约定类型的值
        if (ForceDisplayMode.DARK == params) {
            // 深色
            applyStyle(tvTitle, ivBack, forceDisplayMode, iconType, true)
        } else {
            // 浅色
            applyStyle(tvTitle, ivBack, forceDisplayMode, iconType, false)
        }
        return Result.success("")
    }

    /**
     * 设置小程序的 TitleBar 标题和返回按钮的样式
     */
    private fun applyStyle(
        tvTitle: TextView?,
        ivBack: ImageView?,
        displayMode: String?,
        iconType: MPTitleLeftIconType?,
        dark: Boolean
    ) {
        // 设置 TitleBar 标题的样式
        applyTitleStyle(tvTitle, displayMode, dark)
        // 设置 TitleBar 返回按钮的样式
        applyBackButtonStyle(ivBack, displayMode, iconType, dark)
    }

    /**
     * 设置小程序的 TitleBar 标题的样式
     */
    private fun applyTitleStyle(tvTitle: TextView?, displayMode: String?, mode: Boolean) {
        if (tvTitle == null) {
            return
        }
        // The tag is written before the colour change; a null mode overwrites any mode forced
        // earlier on this view.
        tvTitle.setTag(ForceDisplayModeApi.forceModeTagKey, displayMode)
        TinyNavigationBar.setTitleColor(tvTitle, mode)
    }

    /**
     * 设置小程序的 TitleBar 返回按钮的样式
     */
    private fun applyBackButtonStyle(
        ivBack: ImageView?,
        displayMode: String?,
        iconType: MPTitleLeftIconType?,
        dark: Boolean
    ) {
        if (ivBack == null) {
            return
        }
        ivBack.setTag(forceModeTagKey, displayMode)
        // Stores the resolved iconType string, or null when fromIconType returned null, next to
        // the mode tag.
        ivBack.setTag(leftIconTypeTagKey, iconType?.iconType)
        TinyNavigationBar.setBackIcon(ivBack, iconType, dark)
    }


    companion object {
        fun getForceModeTagKey() = forceModeTagKey

        fun getLeftIconTypeTagKey() = leftIconTypeTagKey

        /**
         * View.setTag with a key needs an id defined in resources, which these R.id values
         * provide.
         */
        private val forceModeTagKey: Int = R.id.tag_mp_force_mode
        private val leftIconTypeTagKey: Int = R.id.tag_mp_title_left_icon_type


    }

}
