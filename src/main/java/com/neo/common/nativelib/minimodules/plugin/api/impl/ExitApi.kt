/*
 * Closes a mini program through the mPaaS micro application context, using the request's "appID"
 * field as the target.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.framework.LauncherApplicationAgent
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import java.lang.ref.WeakReference

/**
 * 关闭小程序页面
 */
@NeoMiniApiConfig("exit")
class ExitApi : NeoMiniApi() {

    /**
     * 初始化
     */
    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {
    }

    /**
     * api 执行
     */
    override fun onExecute(`object`: JSONObject?): Result {
        val appId = if (`object` != null) {
            `object`.getString("appID")
        } else null

        val action = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
        // A null object or a missing field passes an empty app id; once finishApp returns,
        // onExecute reports an empty success.
        action.finishApp(null, appId ?: "", Bundle())
        return Result.success("")
    }

    companion object {

    }

}
