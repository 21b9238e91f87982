package com.belvevia.sdk.chat.chatapi.status.chatmessage

/**
 * An article linked from the chat; [urlAccessToken] authorises opening [url].
 */
data class Leaflet(
    val title: String,
    val summary: String,
    val provider: String,
    val url: String,
    val urlAccessToken: String,
    val imageUrl: String?
)
