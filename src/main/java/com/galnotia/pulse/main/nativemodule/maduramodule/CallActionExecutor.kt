package com.galnotia.pulse.main.nativemodule.maduramodule

import android.os.Bundle
import com.quadevel.madura.core.call.models.ActionType
import com.quadevel.madura.core.call.protocols.ActionExecutorProtocol

class CallActionExecutor : ActionExecutorProtocol {
    /**
     * CLOSE_ROOM returns true; every other action returns a new plain Any, never null.
     */
    override fun execute(actionType: ActionType, bundle: Bundle?): Any? {
        if (actionType == ActionType.CLOSE_ROOM) {
            return true
        }
        return Any()
    }

    override fun executeAsync(
        type: ActionType,
        bundle: Bundle?,
        callback: ActionExecutorProtocol.Callback
    ) {
        when (type) {
            ActionType.SEND_HEART_BEAT -> {
                // A null bundle leaves both ids null.
                val consultationID = bundle?.getString("consultation_id")
                val roomId = bundle?.getString("room_id")
            }
            else -> {}
        }

    }
}
