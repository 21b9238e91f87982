package com.meltatec.client.android.sdk.core.lifecycle

/**
 * The SDK's lifecycle states are the public contract's.
 */
typealias State = com.meltatec.client.android.sdk.contract.State
