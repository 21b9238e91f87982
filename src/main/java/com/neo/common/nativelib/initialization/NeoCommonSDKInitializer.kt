/*
 * Runs at app startup through AndroidX Startup, installing two hooks for mini programs. Lifecycle
 * callbacks track each created H5Activity as an open mini program in a map keyed by activity hash
 * code, and send open_mp or close_mp events to React Native through RnEventEmitter. The isFirst
 * and isLast flags come from the map's size before it changes. A separate aspect advice wraps
 * BaseFragmentActivity.dispatchKeyEvent, and it blocks back presses in an H5Activity when the top
 * mini program's intercept config sets disableBackEvent.
 */
package com.neo.common.nativelib.initialization

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.KeyEvent
import androidx.startup.Initializer
import com.alipay.mobile.aspect.Advice
import com.alipay.mobile.aspect.FrameworkPointCutManager
import com.alipay.mobile.h5container.service.H5Service
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.facebook.react.bridge.WritableMap
import com.mpaas.framework.adapter.api.MPFramework
import com.neo.common.nativelib.minimodules.eventintercept.EventInterceptConfigInstance
import com.neo.common.nativelib.nativemodule.RnEventEmitter
import com.neo.common.nativelib.util.jsonObjectToWritableMap
import org.json.JSONException
import org.json.JSONObject
import java.util.regex.Pattern

/**
    This is custom implementation of Initializer for neo common sdk
 1. register activity callbacks for mp lifecycle.
 2. register an event interceptor that can disable the back button inside mini programs
 */
class NeoCommonSDKInitializer: Initializer<Any> {

    override fun create(context: Context): Any {

        registerActivityCallbacks(context)

        initMiniProgramEventInterceptor()

        // A fresh placeholder object is returned, and nothing in this code reads it.
        return Any()
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        // With no dependencies, Startup need not run any other initializer before this one.
        return mutableListOf()
    }

    private fun parseSessionId(fullSessionId: String? ): String? {
        var sessionId: String? = null
        // For an id like session_123_456, group 1 captures 123. Because find() is used, the
        // pattern may match inside a longer string.
        val pattern = Pattern.compile("session_(\\d+)_\\d+")
        val matcher = fullSessionId?.let { pattern.matcher(it) }
        if (matcher?.find() == true) {
            sessionId = matcher.group(1)
        }
        // A null input or a failed match yields an empty string rather than null, so the caller's
        // !! does not throw here.
        return if (TextUtils.isEmpty(sessionId)) "" else sessionId
    }

    private fun getTopSessionId(): String {
        // If the service or its top session is missing, fullSessionId is null and the result is an
        // empty string.
        val h5ServiceInstance = MPFramework.getExternalService(H5Service::class.java.name) as H5Service?
        val fullSessionId: String? = h5ServiceInstance?.topSession?.id
        return parseSessionId(fullSessionId)!!
    }

    private fun sendMiniProgramEvent(
        miniProgramId: String,
        action: String,
        isFirst: Boolean? = null,
        isLast: Boolean? = null
    ) {
        val miniEvent = JSONObject()

        try {
            miniEvent.put("action", action)
            miniEvent.put("miniProgramId", miniProgramId)
            // Optional flags are written only when given, so open events carry just isFirst and
            // close events carry just isLast.
            if(isFirst != null) {
                miniEvent.put("isFirst", isFirst)
            }
            if(isLast != null) {
                miniEvent.put("isLast", isLast)
            }
        } catch (e: JSONException) {
            // Ignore if failed to build the event properly
        }

        var miniEventMap: WritableMap? = null
        try {
            miniEventMap = jsonObjectToWritableMap(miniEvent)
        } catch (e: JSONException) {
            // Event is not emitted if the conversion fails
        }

        // If the conversion failed, no event is emitted at all.
        miniEventMap?.let {
            RnEventEmitter.emitEvent("miniOpenCloseAction", it)
        }
    }

    private fun sendCloseMiniProgramEvent(miniProgramId: String, isLast: Boolean) {
        sendMiniProgramEvent(
            miniProgramId = miniProgramId,
            action = "close_mp",
            isLast = isLast
        )
    }

    private fun sendOpenMiniProgramEvent(miniProgramId: String, isFirst: Boolean) {
        sendMiniProgramEvent(
            miniProgramId = miniProgramId,
            action = "open_mp",
            isFirst = isFirst
        )
    }

    private fun registerActivityCallbacks(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {

            // Maps activity hash codes to the session ids captured at creation. Its size is the
            // number of mini program activities still open, and it is read and written only by the
            // callbacks below.
            private val mpSessionsByActivity : HashMap<Int, String> = HashMap()

            private fun onActivityLeft(activity: Activity) {
                // Activity closed handle mp close
                val activityKey = activity.hashCode()
                if (mpSessionsByActivity.containsKey(activityKey)) {
                    // isLast is computed before the removal: a size of 1 means this activity is
                    // the only one tracked, so closing it leaves none open.
                    val isLast: Boolean = mpSessionsByActivity.size == 1
                    val sessionId: String? = mpSessionsByActivity.remove(activityKey)
                    // The !! holds because containsKey was checked just above and only non-null
                    // strings are ever stored.
                    sendCloseMiniProgramEvent(sessionId!!, isLast)
                }
            }

            private fun isH5Activity(activity: Activity): Boolean {
                return activity is H5Activity
            }

            private fun onActivityEntered(activity: Activity) {
                // New mp is opened handle mp open
                val activityKey = activity.hashCode()
                // Keying on hashCode means a second creation callback for the same activity sends
                // no second open event.
                if (!mpSessionsByActivity.containsKey(activityKey)) {
                    // isFirst is computed before the insertion, so it is true only when no other
                    // mini program activity is tracked.
                    val isFirst: Boolean = mpSessionsByActivity.isEmpty()
                    // The id comes from whichever session is on top when the activity is created,
                    // and it may be an empty string.
                    val sessionId: String = getTopSessionId()
                    mpSessionsByActivity[activityKey] = sessionId
                    sendOpenMiniProgramEvent(sessionId, isFirst)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

                if (isH5Activity(activity)) {
                    onActivityEntered(activity)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (isH5Activity(activity)) {
                    onActivityLeft(activity)
                }
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
        })
    }

    // This handles the back button press event inside mini program container
    private fun initMiniProgramEventInterceptor() {
        // Every key event dispatched through this method signature passes through the advice
        // below. Only onExecutionAround acts, and all other hooks are empty.
        FrameworkPointCutManager.getInstance().registerPointCutAdvice("boolean com.alipay.mobile.framework.app.ui.BaseFragmentActivity.dispatchKeyEvent(KeyEvent)", object : Advice{
            override fun onCallAfter(s: String, o: Any, objects: Array<out Any>) {}

            override fun onCallAround(s: String, o: Any, objects: Array<out Any>): Pair<Boolean, Any>? = null

            override fun onCallBefore(s: String, o: Any, objects: Array<out Any>) {}

            override fun onExecutionAfter(s: String, o: Any, objects: Array<out Any>) {}

            // Returns a non-null Pair only for a back key in an H5Activity whose mini program
            // config sets disableBackEvent. Every other case, including any exception, returns
            // null.
            override fun onExecutionAround(pointCut: String, thisPoint: Any, args: Array<out Any>): Pair<Boolean, Any>? {
                if (thisPoint is H5Activity) {
                    try {
                        // args[0] is the KeyEvent parameter. A failed cast or a failure in the
                        // config lookup is swallowed by the catch below.
                        val event = args[0] as KeyEvent
                        if(event.keyCode == KeyEvent.KEYCODE_BACK) {
                            // When there is no service, top tiny page or appId, the lookup falls
                            // back to DEFAULT_MINI_ID.
                            val h5ServiceInstance = MPFramework.getExternalService(H5Service::class.java.name) as H5Service?
                            val miniProgramId = h5ServiceInstance?.topH5PageForTiny?.pageData?.appId ?: EventInterceptConfigInstance.DEFAULT_MINI_ID
                            if (EventInterceptConfigInstance.getEventConfig(miniProgramId).eventInterceptConfigData.disableBackEvent) {
                                return Pair(true, "disable back")
                            }
                        }
                    } catch (ignore: Exception) {}
                }
                return null
            }

            override fun onExecutionBefore(s: String, o: Any, objects: Array<out Any>) {}

        })
    }
}
