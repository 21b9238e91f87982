/*
 * Extends MaduraCoreProtocol with read-only access to the call and chat services, plus hooks for
 * FCM token and access token refreshes.
 */
package com.quadevel.madura

import com.quadevel.madura.core.MaduraCoreProtocol
import com.quadevel.madura.core.call.protocols.CallServiceProtocol
import com.quadevel.madura.core.chat.protocols.ChatServiceProtocol

interface MaduraProtocol: MaduraCoreProtocol {

    val callService: CallServiceProtocol

    val chatService: ChatServiceProtocol

    fun onFCMTokenRefresh(token: String)

    fun refreshUserAccessToken(accessToken: String)
}
