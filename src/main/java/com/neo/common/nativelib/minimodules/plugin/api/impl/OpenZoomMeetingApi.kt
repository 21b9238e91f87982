/*
 * Handles the "openZoomMeeting" command by loading a meeting plugin class by name, creating an
 * instance and calling its handle method with the current activity and the base class's param
 * string. Reflection failures are only logged, so the command returns the same success result
 * whether or not the plugin ran.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException

@NeoMiniApiConfig("openZoomMeeting")
internal class OpenZoomMeetingApi : NeoMiniApi() {

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {
    }

    override fun onExecute(obj: JSONObject?): Result {
        if (isActivityReleased()) {
            return Result.successDefaultTrue()
        }

        // The meeting plugin is optional and looked up by reflection
        try {
            val clazz = Class.forName("com.galnotia.pulse.meeting.mini.MiniPlugin")
            val handleMethod = clazz.getMethod("handle", Activity::class.java, String::class.java)
            // newInstance needs a public no-argument constructor, and a fresh plugin object is
            // created on every call.
            val plugin: Any = clazz.newInstance()
            handleMethod.invoke(plugin, activityRef.get(), param)
        } catch (e: ClassNotFoundException) {
            Log.e("openZoomMeeting", "Class Not Found: ${e.message}")
        } catch (e: NoSuchMethodException) {
            Log.e("openZoomMeeting", "No Such Method: ${e.message}")
        } catch (e: IllegalAccessException) {
            Log.e("openZoomMeeting", "Illegal Access: ${e.message}")
        } catch (e: InvocationTargetException) {
            Log.e("openZoomMeeting", "Invocation Target: ${e.message}")
        }

        return Result.successDefaultTrue()
    }
}
