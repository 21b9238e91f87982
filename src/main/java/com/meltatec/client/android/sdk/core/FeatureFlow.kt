package com.meltatec.client.android.sdk.core

/**
 * What a feature does when collection starts and stops.
 */
interface FeatureFlow {
    fun start()
    fun stop()
}
