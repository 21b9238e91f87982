/*
 * Each field is a mutable property filled after construction: strings start null, isSecureCall
 * false and the three Long timing fields 0.
 */
package com.quadevel.madura.chat.messagetypes.call

import com.quadevel.madura.chat.messagetypes.MimeTypePayload

/**
 * Payload of the call start and call end messages (keys in CallStartMimeType.kt).
 */
class CallPayload : MimeTypePayload {
    var consultationId: String? = null
    var conversationId: String? = null
    var avRoomId: String? = null
    var callType: String? = null
    var userId: String? = null
    var userName: String? = null
    var userToken: String? = null
    var isSecureCall: Boolean = false
    var disconnectReason: String? = null
    var callDuration: Long = 0
    var firstResponseDuration: Long = 0
    var requestTime: Long = 0
}
