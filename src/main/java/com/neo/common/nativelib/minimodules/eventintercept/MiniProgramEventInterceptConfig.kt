/*
 * Pairs a mini-program id with its replaceable intercept data, as stored by
 * EventInterceptConfigInstance.
 */
package com.neo.common.nativelib.minimodules.eventintercept

class MiniProgramEventInterceptConfig (private val miniProgramId: String, var eventInterceptConfigData: EventInterceptConfigData = EventInterceptConfigData()){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MiniProgramEventInterceptConfig) return false

        if (miniProgramId != other.miniProgramId) return false
        if (eventInterceptConfigData != other.eventInterceptConfigData) return false

        return true
    }

    override fun hashCode(): Int {
        // Data hash is 1 or 0, so an id hashing to h with back events disabled gives h*31+1.
        return miniProgramId.hashCode().times(31) + eventInterceptConfigData.hashCode()
    }

    override fun toString(): String {
        return "MiniProgramEventInterceptConfig(miniProgramId=$miniProgramId, eventInterceptConfigData=$eventInterceptConfigData)"
    }
}
