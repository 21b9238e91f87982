/*
 * Base class for native command handlers: callers first call init with the command, its raw
 * parameter and an optional Activity, then execute with a JSON string. execute parses that string
 * with fastjson, passes the object to onExecute, and turns both its result and any thrown
 * Exception into a Result. The Activity is held only weakly, so subclasses check
 * isActivityReleased before they use it.
 */
package com.neo.common.nativelib.minimodules.plugin.api

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.util.logDebug
import com.neo.common.nativelib.util.logError
import org.json.JSONException
import java.lang.ref.WeakReference

abstract class NeoMiniApi {
    /**
     * The JvmName keeps the Java getter named activityRef, so it does not clash with the explicit
     * getActivityRef() below, which would otherwise have the same JVM signature.
     */
    @get:JvmName("activityRef")
    var activityRef = WeakReference<Activity>(null)
        private set
    protected val mActivity get() = activityRef

    fun getActivityRef() = activityRef
    private val apiName = javaClass.getApiName()

    var cmd = ""
        private set
    var param = ""
        private set

    protected fun isActivityReleased() = activityRef.get() == null

    @get:JvmName("activityReleased")
    protected val isActivityReleased get() = isActivityReleased()

    /**
     * A null activity leaves the handler released from the start. The method returns this so that
     * init and execute can be chained.
     */
    fun init(cmd: String, param: String, activity: Activity?): NeoMiniApi {
        logDebug("${javaClass} init")
        this.cmd = cmd
        this.param = param
        this.activityRef = WeakReference<Activity>(activity)
        onInit(this.cmd, this.param, this.activityRef)
        return this
    }

    abstract fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>)

    /**
     * Parse errors and exceptions from onExecute both end in the catch. Callers get a failure
     * Result that carries the exception message, or an empty message when there is none, rather
     * than a thrown exception.
     */
    fun execute(paramJson: String): Result {
        return try {
            onExecute(JSON.parseObject(paramJson)).also {
                logDebug("$cmd : $apiName : $paramJson : executed : ${it.isSuccess} : ${it.message}")
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
            logError("$cmd : $apiName : $paramJson : error : ${ignore.message ?: ""}")
            Result.failure(ignore.message ?: "")
        }
    }

    @Throws(IllegalAccessException::class, InstantiationException::class, JSONException::class)
    abstract fun onExecute(obj: JSONObject?): Result

    companion object;

    data class Result(private val success: Boolean, val message: String?) {

        val isSuccess: Boolean
            get() = success

        companion object {
            fun success(message: String? = ""): Result = Result(true, message)

            fun successDefault(message: String? = ""): Result = Result(true, message)

            fun successDefaultTrueDefault(message: String? = "true"): Result = Result(true, message)

            fun failureDefault(message: String? = "false"): Result = Result(false, message)

            @JvmOverloads
            fun successDefaultTrue(message: String? = "true"): Result = Result(true, message)

            @JvmOverloads
            fun successDefaultFalse(message: String? = "false"): Result = Result(true, message)

            @JvmOverloads
            fun successDefaultTrueAlt(message: String? = "true"): Result = Result(true, message)

            fun failure(message: String? = ""): Result = Result(false, message)
        }
    }
}
