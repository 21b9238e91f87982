/*
 * Implements BabyLog by forwarding each call, with its format arguments, to Timber under one fixed
 * tag, but only while the environment config reports logging enabled.
 */
package com.belvevia.sdk.core

import com.belvevia.domainmodule.logging.BabyLog
import timber.log.Timber

/** The SDK's logger: writes through Timber where the environment turns logging on. */
class SdkLogger(private val environmentConfig: EnvironmentConfig) : BabyLog {
    /**
     * A getter, not a stored value, so the flag is read from the config on every log call and a
     * change shows at once.
     */
    private val enabled get() = environmentConfig.isLoggingEnabled

    override fun v(message: String, vararg args: Any?) { if (enabled) Timber.tag(TAG).v(message, *args) }
    override fun d(message: String, vararg args: Any?) { if (enabled) Timber.tag(TAG).d(message, *args) }
    override fun w(message: String, vararg args: Any?) { if (enabled) Timber.tag(TAG).w(message, *args) }
    override fun w(throwable: Throwable, message: String, vararg args: Any?) { if (enabled) Timber.tag(TAG).w(throwable, message, *args) }
    override fun e(throwable: Throwable, message: String, vararg args: Any?) { if (enabled) Timber.tag(TAG).e(throwable, message, *args) }

    companion object {
        private const val TAG = "BabylonSdk"
    }
}
