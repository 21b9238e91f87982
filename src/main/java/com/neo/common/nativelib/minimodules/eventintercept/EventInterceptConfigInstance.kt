/*
 * Process-wide map from mini-program id to intercept config, seeded with a default entry. Lookups
 * fall back to that entry for unknown ids; updates reject empty ids and the default id, create an
 * entry on first use and then replace its data in place, all under a lock on this object.
 */
package com.neo.common.nativelib.minimodules.eventintercept

import android.text.TextUtils
import com.neo.common.nativelib.util.logInfo

object EventInterceptConfigInstance : HashMap<String, MiniProgramEventInterceptConfig>() {
    @JvmStatic
    val DEFAULT_MINI_ID = "default"
    init {
        this[DEFAULT_MINI_ID] = MiniProgramEventInterceptConfig(DEFAULT_MINI_ID, EventInterceptConfigData())
    }

    fun getEventConfig(miniProgramId : String) : MiniProgramEventInterceptConfig{
        // The fallback entry is put in init and updateEventConfig never writes the default id.
        return synchronized(this@EventInterceptConfigInstance) { this[miniProgramId] ?: this[DEFAULT_MINI_ID]!! }
    }

    fun updateEventConfig(miniProgramId: String?, eventInterceptConfigData: EventInterceptConfigData) : Boolean{
        if(TextUtils.isEmpty(miniProgramId)) {
            logInfo("mini-program id is empty")
            return false
        }
        if(miniProgramId == DEFAULT_MINI_ID) {
            logInfo("mini-program id is not matched")
            return false
        }
        synchronized(this@EventInterceptConfigInstance) {
            // Non-null here because TextUtils.isEmpty returns true for null, which returned
            // earlier.
            var config = this[miniProgramId!!]
            if (config == null) {
                config = MiniProgramEventInterceptConfig(miniProgramId, EventInterceptConfigData())
                this[miniProgramId] = config
            }
            // The existing config object is mutated, so holders of it from getEventConfig see the
            // new data.
            config.eventInterceptConfigData = eventInterceptConfigData
        }

        return true
    }
}
