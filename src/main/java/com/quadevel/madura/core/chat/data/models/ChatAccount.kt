/*
 * Pairs a chat user with a mutable token string.
 */
package com.quadevel.madura.core.chat.data.models

data class ChatAccount(
    val user: ChatUser,
    var token: String
)
