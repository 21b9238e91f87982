/*
 * Holds SDK settings: a debug flag, the chat and call service configs, and optional partner and
 * user tokens.
 */
package com.quadevel.madura.core

import com.quadevel.madura.core.call.models.CallServiceConfig
import com.quadevel.madura.core.chat.data.models.ChatServiceConfig

data class MaduraConfig(
    val isDebug: Boolean,
    val chatServiceConfig: ChatServiceConfig,
    val callServiceConfig: CallServiceConfig
) {
    /**
     * These tokens are declared outside the primary constructor, so data-class equals, hashCode,
     * copy and toString ignore them.
     */
    var partnerAppToken: String? = null
    var userAccessToken: String? = null

    /**
     * Sets the two tokens after the primary constructor runs.
     */
    constructor(
        isDebug: Boolean,
        chatServiceConfig: ChatServiceConfig,
        callServiceConfig: CallServiceConfig,
        partnerAppToken: String?,
        userAccessToken: String?
    ) : this(isDebug, chatServiceConfig, callServiceConfig) {
        this.partnerAppToken = partnerAppToken
        this.userAccessToken = userAccessToken
    }
}
