/*
 * Lists call actions: sending a heartbeat or closing the room.
 */
package com.quadevel.madura.core.call.models

enum class ActionType {
    SEND_HEART_BEAT,
    CLOSE_ROOM
}
