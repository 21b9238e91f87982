/*
 * Mutable holder for a consultation-complete message; unset fields stay null, and the timestamp
 * stays 0.
 */
package com.quadevel.madura.chat.messagetypes.consultationcomplete

import com.quadevel.madura.chat.messagetypes.MimeTypePayload

class ConsultationPayload : MimeTypePayload {
    var consultationId: String? = null
    var completeTimestamp: Long = 0
    var message: String? = null
}
