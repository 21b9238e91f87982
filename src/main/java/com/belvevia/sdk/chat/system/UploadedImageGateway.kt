package com.belvevia.sdk.chat.system

/** Keeps the images uploaded for messages not yet sent. */
interface UploadedImageGateway {
    /** Forgets the images once the message that carries them is sent. */
    fun removeSentImages(fileUrls: List<String>)
}
