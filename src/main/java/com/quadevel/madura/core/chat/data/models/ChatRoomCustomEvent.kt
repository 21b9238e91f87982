/*
 * Wraps the JSON payload of a custom room event.
 */
package com.quadevel.madura.core.chat.data.models

import org.json.JSONObject

data class ChatRoomCustomEvent(
    val payload: JSONObject
)
