/*
 * Pairs a user with an online flag and an optional last-active Date.
 */
package com.quadevel.madura.core.chat.data.models

import java.util.Date

data class UserState(
    val user: ChatUser,
    val isOnline: Boolean,
    val lastActive: Date?
)
