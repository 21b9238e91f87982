package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import java.lang.ref.WeakReference

/**
 * 查询可以导航的地图
 *
 * 不需要传入 params 参数，直接回传由可支持可唤起的地图 APP，目前定义包括：google_map， waze_map
 * 返回结果统一使用 JSONArray 的 JSONString，例如 result.data = "[]"，["google_map"] 或 ["waze_map"]
 *
 */
@NeoMiniApiConfig("getSupportedMaps")
class GetSupportedMapsApi: NeoMiniApi() {

    private fun isGoogleMapInstalled(activity: Activity): Boolean {
        return canResolveMapPackage(activity, "com.google.android.apps.maps", "google.navigation:q=0,0")
    }

    /**
     * Asks the package manager for any activity in that package handling ACTION_VIEW of the kind of
     * URI launchMap sends; no match counts as not installed.
     */
    private fun canResolveMapPackage(activity: Activity, mapPackageName: String, uri: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        intent.setPackage(mapPackageName)
        return intent.resolveActivity(activity.packageManager) != null
    }

    private fun isWazeInstalled(activity: Activity): Boolean {
        return canResolveMapPackage(activity, "com.waze", "https://www.waze.com/ul")
    }

    override fun onExecute(obj: JSONObject?): Result {
        // The array stays empty when no supported app resolves, and the caller receives "[]".
        val availableMapTypes = JSONArray()
        if (isActivityReleased) return Result.success(availableMapTypes.toJSONString())
        // A cleared activity reference also yields "[]" instead of a failure.
        val context = activityRef.get() ?: return Result.success(availableMapTypes.toJSONString())
        // At most one entry is returned, so the result is only ever "[]", ["google_map"] or
        // ["waze_map"].
        if (isGoogleMapInstalled(context)) {
            availableMapTypes.add("google_map")
        } else if (isWazeInstalled(context)) { // 设备只需要安装一个支持的导航设备即可，google map 首选，Waze 次之
            availableMapTypes.add("waze_map")
        }
        return Result.success(availableMapTypes.toJSONString())
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {}
}
