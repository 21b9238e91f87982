/*
 * Process-wide singleton that holds the call SDK app ids, the application context, the action
 * executor and the timeouts. init copies all of these from a CallServiceConfig, so readers see the
 * 45 and 30 second defaults until it runs.
 */
package com.quadevel.agorartc.avcall.config

import android.annotation.SuppressLint
import android.content.Context

import com.quadevel.madura.core.call.models.CallServiceConfig
import com.quadevel.madura.core.call.protocols.ActionExecutorProtocol

/**
 * The stored Context is static, so the lint warning about it is suppressed.
 */
@SuppressLint("StaticFieldLeak")
object AgoraConfig {
    var agoraAppId: String ?= null
    var agoraSecureAppId: String ?= null
    var appContext: Context? = null
    var callConnectionTimeoutInSecs: Long ?= 45L
    var retryConnectionTimeoutInSecs: Long ?= 30L
    var actionExecutorProtocol:  ActionExecutorProtocol? =  null
    fun init(context: Context, callServiceConfig: CallServiceConfig) {
        agoraAppId = callServiceConfig.callSdkAppId
        agoraSecureAppId = callServiceConfig.callSdkSecureAppId
        appContext = context
        actionExecutorProtocol = callServiceConfig.actionExecutorProtocol
        callConnectionTimeoutInSecs = callServiceConfig.connectionTimeout
        retryConnectionTimeoutInSecs = callServiceConfig.retryTimeout
    }
}
