package com.belvevia.domainmodule.logging

/**
 * The SDK's logger. Messages are String.format patterns with their arguments.
 */
interface BabyLog {
    fun v(message: String, vararg args: Any?)
    fun d(message: String, vararg args: Any?)
    fun w(message: String, vararg args: Any?)
    fun w(throwable: Throwable)
    fun w(throwable: Throwable, message: String, vararg args: Any?)
    fun e(throwable: Throwable)
    fun e(message: String, vararg args: Any?)
    fun e(throwable: Throwable, message: String, vararg args: Any?)
}
