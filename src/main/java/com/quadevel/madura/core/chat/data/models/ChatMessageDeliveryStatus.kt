/*
 * Lifecycle states for a message; ChatMessage starts at PENDING by default.
 */
package com.quadevel.madura.core.chat.data.models

enum class ChatMessageDeliveryStatus {
    PENDING, SENDING, SENT, DELIVERED, READ, FAILED
}
