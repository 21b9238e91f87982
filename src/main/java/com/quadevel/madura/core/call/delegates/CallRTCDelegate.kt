/*
 * Receives call connection events: a rejoin, a remote join and a connection loss with its reason.
 */
package com.quadevel.madura.core.call.delegates

import com.quadevel.madura.core.call.models.CallRTCConnectionLostReason

interface CallRTCDelegate {
    fun rejoinedCall()
    fun joinedCallByRemoteUser()
    fun connectionLost(reason : CallRTCConnectionLostReason)
}
