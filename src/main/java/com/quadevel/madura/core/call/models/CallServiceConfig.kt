/*
 * Holds the call SDK settings, which are two app ids, an optional action executor, and connection
 * and retry timeouts that both default to 45.
 */
package com.quadevel.madura.core.call.models

import com.quadevel.madura.core.call.protocols.ActionExecutorProtocol

/**
 * Holds the configuration for the call service.
 * */
class CallServiceConfig(
    val callSdkSecureAppId: String? = null,
    val actionExecutorProtocol: ActionExecutorProtocol? = null,
    val connectionTimeout: Long? = 45,
    val retryTimeout: Long? = 45
) {
    var callSdkAppId: String? = null

    /**
     * Only this constructor sets callSdkAppId when the object is created, because the primary
     * constructor leaves it null.
     */
    constructor(
        callSdkAppId: String?,
        callSdkSecureAppId: String? = null,
        actionExecutorProtocol: ActionExecutorProtocol? = null,
        connectionTimeout: Long? = 45,
        retryTimeout: Long? = 45
    ) : this(callSdkSecureAppId, actionExecutorProtocol, connectionTimeout, retryTimeout) {
        this.callSdkAppId = callSdkAppId
    }
}
