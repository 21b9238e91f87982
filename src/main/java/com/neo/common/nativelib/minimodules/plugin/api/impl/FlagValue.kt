package com.neo.common.nativelib.minimodules.plugin.api.impl

import kotlin.annotation.AnnotationRetention

/**
 * Flag 的值定义
 */

@Retention(AnnotationRetention.SOURCE)
annotation class FlagValue
