/*
 * Opens NeoAudioActivity and passes it the whole request JSON as a string under the KEY_PARAMS
 * extra. The same default-true result is returned when the host activity is gone, when the launch
 * succeeds and when a ClassNotFoundException is swallowed, so callers can't tell which happened.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.galnotia.media.audio.page.NeoAudioActivity
import java.lang.ref.WeakReference

@NeoMiniApiConfig("openAudio")
class OpenAudioApi: NeoMiniApi() {

    override fun onExecute(obj: JSONObject?): Result {
        val result = Result.successDefaultTrue()
        if (isActivityReleased) return result
        val context = activityRef.get() ?: return result
        try {
            val intent = Intent(context, NeoAudioActivity::class.java)
            // Kotlin's toString on a null obj yields the text "null".
            intent.putExtra("KEY_PARAMS", obj.toString())
            context.startActivity(intent)
        } catch (e: ClassNotFoundException) {
        }
        return result
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {}
}
