/*
 * Opens a video screen with the request JSON passed as the "video_model" extra. It first tries an
 * activity class looked up by name at runtime. If that lookup throws ClassNotFoundException, it
 * falls back to the compiled-in NeoVideoActivity. The same default-true result is returned in
 * every case, including when the host activity is gone.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.galnotia.media.video.NeoVideoActivity
import java.lang.ref.WeakReference

@NeoMiniApiConfig("openDeenVideo")
class OpenDeenVideoApi: NeoMiniApi() {

    override fun onExecute(obj: JSONObject?): Result {
        val result = Result.successDefaultTrue()
        if (isActivityReleased) return result
        val context = activityRef.get() ?: return result
        try {
            // Class.forName lets the preferred screen be absent from the build. Only
            // ClassNotFoundException triggers the fallback; other exceptions from the launch
            // propagate.
            val clazz = Class.forName("com.galnotia.pulse.video.NeoVideoActivity")
            val intent = Intent(context, clazz)
            intent.putExtra("video_model", obj.toString())
            context.startActivity(intent)
        } catch (e: ClassNotFoundException) {
            try {
                val intent = Intent(context, NeoVideoActivity::class.java)
                intent.putExtra("video_model", obj.toString())
                context.startActivity(intent)
            } catch (e: ClassNotFoundException) {
            }
        }
        return result
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {

    }
}
