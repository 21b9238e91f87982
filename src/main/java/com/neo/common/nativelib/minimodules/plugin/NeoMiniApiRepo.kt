/*
 * A registry that maps command names to NeoMiniApi classes, built when the object is first used
 * from NeoMiniApiContainer.apis and keyed by getApiName. createApi creates the matching class by
 * reflection and returns the result of its init.
 */
package com.neo.common.nativelib.minimodules.plugin

import com.alipay.mobile.h5container.api.H5BridgeContext
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiContainer
import com.neo.common.nativelib.minimodules.plugin.api.getApiName
import com.neo.common.nativelib.minimodules.plugin.api.impl.NotFoundApi
import com.neo.common.nativelib.util.logInfo

object NeoMiniApiRepo {

    val commands: Set<String> get() = apiClasses.keys

    /**
     * LinkedHashMap keeps registration order for commands. A repeated name replaces the earlier
     * class, and an empty name throws, which aborts the object's initialization.
     */
    private val apiClasses = LinkedHashMap<String, Class<out NeoMiniApi>>().apply {
        NeoMiniApiContainer.apis.forEach {
            val key = it.getApiName()
            if (key.isEmpty()) {
                logInfo("Please config ${it.simpleName} with ${NeoMiniApiConfig::class.java.simpleName} and value can not be empty")
                throw RuntimeException("Neo mini api register failed : ${it.canonicalName}")
            } else {
                put(key, it)
            }
        }
    }

    @JvmOverloads
    fun createApi(
        cmd: String,
        param: String,
        context: H5BridgeContext,
        notFoundApiClazz: Class<out NeoMiniApi> = NotFoundApi::class.java
    ): NeoMiniApi {
        // An unknown cmd falls back to notFoundApiClazz. newInstance needs an accessible
        // no-argument constructor.
        val clazz = apiClasses[cmd] ?: notFoundApiClazz
        val api = clazz.newInstance()
        return api.init(cmd, param, context.activity)
    }
}
