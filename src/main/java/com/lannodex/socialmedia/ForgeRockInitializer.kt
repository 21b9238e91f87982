/*
 * An AndroidX Startup initializer. When it runs, it stores the Application in ForgeRockContext and
 * registers activity lifecycle callbacks. These callbacks give LannoDexSDKManager an activity
 * context while the SDK's configured activity class exists, and clear it when that activity is
 * destroyed.
 */
package com.lannodex.socialmedia

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import com.lannodex.LannoDexSDKManager
import com.lannodex.socialmedia.utils.ForgeRockContext

class ForgeRockInitializer : Initializer<Any> {
    private fun registerActivityCallbacks(context: Context) {
        // The cast throws if the context passed in is not the Application instance.
        val app = context as Application
        // FRIdentityInterceptData reads string resources through this field, so it must be set
        // before any interceptor config is built.
        ForgeRockContext.application = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (isLaunchActivity(activity)) {
                    LannoDexSDKManager.setAppContext(activity)
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (isLaunchActivity(activity)) {
                    // Clears the context only when an activity of the configured class is
                    // destroyed. Other activities leave it in place.
                    LannoDexSDKManager.clearAppContext()
                }
            }
        })
    }

    override fun create(context: Context): Any {
        registerActivityCallbacks(context)
        // No caller uses the result, so a new Any is returned.
        return Any()
    }

    /**
     * With no dependencies, this initializer does not wait for any other Startup initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList()
    }

    fun isLaunchActivity(activity: Activity): Boolean {
        val sdkClass: Class<*>? = LannoDexSDKManager.getSdkClass()
        val activityClass: Class<out Activity?> = activity.javaClass
        // This is an exact class match, so subclasses do not count, and a null SDK class never
        // matches.
        return sdkClass == activityClass
    }
}
