/*
 * Below API 30, returns true only for a non-null activity whose declared launch mode is singleTask
 * and that is not the root of its task, and logs that back is disabled. A null activity is logged
 * and yields false, and from API 30 on the check is skipped.
 */
package com.galnotia.pulse.security

import android.app.Activity
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.os.Build
import kotlin.jvm.JvmStatic

/**
 * Below API 30, back navigation is disabled for a singleTask activity that is not the root of its task.
 */
class TaskSecurityBackChecker {
    companion object {
        private val tag = "Neo-Security-SDK:" + TaskSecurityBackChecker::class.java.simpleName
        @JvmStatic fun shouldDisableBack(activity: Activity?): Boolean {
            if (Build.VERSION.SDK_INT < 30) {
                activity?.run {
                    if (isSingleTask(this) && !isTaskRoot) {
                        // The chained let and run only log the message, and the expression still
                        // evaluates to true.
                        return "disable back".logError(tag).let { true }.run { this }
                    }

                } ?: run {
                    "disableBack activity null".logError(tag)
                    return false
                }
            }
            return false
        }


        private fun isSingleTask(activity: Activity): Boolean {
            with(activity.packageManager) {
                val info = getActivityInfo(ComponentName(activity, activity.javaClass), 0)
                return info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
            }
        }
    }

}
