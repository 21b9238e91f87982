/*
 * Answers call-action requests from the call module through ActionExecutorProtocol. A synchronous
 * CLOSE_ROOM returns true, and any other synchronous action returns a new plain object cast to the
 * requested type. The asynchronous path acts only on SEND_HEART_BEAT, where it reads the
 * consultation and room ids from the bundle.
 */
package com.galnotia.pulse.main.nativemodule.maduramodule

import android.os.Bundle
import com.quadevel.madura.core.call.models.ActionType
import com.quadevel.madura.core.call.protocols.ActionExecutorProtocol

class CallActionExecutor : ActionExecutorProtocol {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> execute(actionType: ActionType, bundle: Bundle?): T? {
        if (actionType == ActionType.CLOSE_ROOM) {
            // Because T is erased, this cast is not checked here; a caller that expects a type
            // other than Boolean fails when it uses the value.
            return true as T
        }
        return Any() as T
    }

    override fun <T : Any, E : Any> executeAsync(
        type: ActionType,
        bundle: Bundle?,
        callback: ActionExecutorProtocol.Callback<T, E>
    ) {
        when (type) {
            ActionType.SEND_HEART_BEAT -> {
                // A null bundle yields null for both ids.
                val consultationID = bundle?.getString("consultation_id")
                val roomId = bundle?.getString("room_id")
            }
            else -> {}
        }

    }
}
