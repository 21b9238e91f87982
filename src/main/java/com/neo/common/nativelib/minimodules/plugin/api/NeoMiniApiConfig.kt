/*
 * Runtime class annotation that holds a handler's command name, which getApiName reads back by
 * reflection.
 */
package com.neo.common.nativelib.minimodules.plugin.api

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(allowedTargets = [AnnotationTarget.CLASS])
annotation class NeoMiniApiConfig(val value: String)
