/*
 * Groups chat service settings; every field has a default, so ChatServiceConfig() builds with no
 * SDK id or URLs and debug, push and permission requests off.
 */
package com.quadevel.madura.core.chat.data.models

data class ChatServiceConfig(
    var isDebug: Boolean? = false,
    val chatSdkAppId: String? = null,
    val chatSdkApiUrl: String? = null,
    val chatSdkMqttUrl: String? = null,
    var enableFcmPushNotification: Boolean = false,
    var enableRequestPermission: Boolean? = false
)
