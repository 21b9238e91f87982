/*
 * Callback receiving the CallAckData of a call once it completes.
 */
package com.quadevel.madura.core.call.protocols

import com.quadevel.madura.core.call.models.CallAckData

interface OnCallCompleteListener {
    fun onCallComplete(callAckData: CallAckData)
}
