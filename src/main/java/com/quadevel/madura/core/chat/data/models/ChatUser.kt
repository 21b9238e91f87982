/*
 * Identifies a chat user; only avatarUrl is optional, defaulting to null.
 */
package com.quadevel.madura.core.chat.data.models

data class ChatUser(var name: String, var id: String, var avatarUrl: String? = null)
