/*
 * Message payload carrying one prescription detail, null until it is set.
 */
package com.quadevel.madura.chat.messagetypes.prescription

import com.quadevel.madura.chat.messagetypes.MimeTypePayload

class PrescriptionPayload : MimeTypePayload {
    var chatPrescriptionDetail: ChatPrescriptionDetail? = null
}
