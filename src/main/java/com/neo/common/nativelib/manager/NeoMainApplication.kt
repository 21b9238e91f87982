/*
 * Contract through which the host app supplies its Application and the lifecycle callbacks that
 * init() registers.
 */
package com.neo.common.nativelib.manager

import android.app.Application
import com.neo.common.nativelib.activitymanager.ActivityLifecycleCallbacksImpl

interface NeoMainApplication {
    fun application(): Application
    val activityLifecycleCallbacks: ActivityLifecycleCallbacksImpl
}
