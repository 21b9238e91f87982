/*
 * Holds call acknowledgement data: client key-value pairs, optional group and room ids, the call
 * type, and a disconnect reason and durations that can be changed.
 */
package com.quadevel.madura.core.call.models

import java.util.HashMap

data class CallAckData(
    val clientData: HashMap<String, String>,
    val groupId: String? = null,
    val roomId: String? = null,
    val callType: CallType,
    var disconnectReason: String? = null,
    var callDuration : Long = 0,
    var waitDuration : Long = 0
)
