package com.belvevia.sdk.chat.chatapi.status.chatmessage

/** A hint shown under a text message, with an optional link. */
data class HelpMessage(val text: String, val link: String)
