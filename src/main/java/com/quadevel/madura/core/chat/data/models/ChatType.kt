/*
 * Enumerates the eight kinds a chat message can be tagged with.
 */
package com.quadevel.madura.core.chat.data.models

enum class ChatType {
    TEXT,
    IMAGE,
    FILE,
    LINK,
    REPLY,
    CUSTOM,
    SYSTEM_EVENT,
    UNKNOWN
}
