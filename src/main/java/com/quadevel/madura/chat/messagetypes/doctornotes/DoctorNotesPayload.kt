/*
 * Mutable holder for parsed doctor notes and their consultation id.
 */
package com.quadevel.madura.chat.messagetypes.doctornotes

import com.quadevel.madura.chat.messagetypes.MimeTypePayload

class DoctorNotesPayload : MimeTypePayload {
    var doctorNotes: String? = null
    var consultationId: String? = null
}
