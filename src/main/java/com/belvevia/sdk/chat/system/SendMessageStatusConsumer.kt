/*
 * Consumes send status updates; statuses other than Ready, and messages without files, leave the
 * gateway untouched.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.sdk.chat.entity.OutgoingMessage
import com.belvevia.sdk.chat.usecase.send.text.SendMessageStatus
import io.reactivex.functions.Consumer

// Drops the uploaded images once the message carrying them is ready.
internal class SendMessageStatusConsumer(private val middleware: ChatMiddleware) : Consumer<SendMessageStatus> {
    override fun accept(status: SendMessageStatus) {
        if (status is SendMessageStatus.Ready) {
            val outgoingMessage = status.outgoingMessage
            // Only the TextAndFiles variant carries fileUrls; other outgoing messages have nothing
            // to remove.
            if (outgoingMessage is OutgoingMessage.TextAndFiles) {
                middleware.uploadedImageGateway.removeSentImages(outgoingMessage.fileUrls)
            }
        }
    }
}
