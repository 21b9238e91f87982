/*
 * Immutable mini-program startup settings; @JvmOverloads lets Java callers omit trailing defaulted
 * arguments.
 */
package com.neo.common.nativelib.manager

import kotlin.jvm.JvmOverloads

data class MiniProgramConfig @JvmOverloads constructor(
    val vHost: String = "www.miniprogram-host.example",
    val userId: String = "MPTestCase1",
    val userIdEnv: String = "Prod",
    val pluginScope: String = "page"
)
