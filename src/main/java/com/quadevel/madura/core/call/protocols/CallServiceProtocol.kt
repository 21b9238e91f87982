/*
 * Sets up the call service with a config via init, and binds or unbinds it, delivering the
 * CallService through a ConnectionCallback.
 */
package com.quadevel.madura.core.call.protocols

import android.content.Context
import com.quadevel.madura.core.call.models.CallServiceConfig

interface CallServiceProtocol {
    fun init(context: Context, callServiceConfig: CallServiceConfig)
    fun bindService(context: Context, connectionCallback: ConnectionCallback)
    fun unbindService(context: Context, connectionCallback: ConnectionCallback)
    fun logout()
}
