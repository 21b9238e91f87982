/*
 * Lists the two service kinds, chat and call.
 */
package com.quadevel.madura.core

enum class ServiceType {
    CHAT,
    CALL
}
