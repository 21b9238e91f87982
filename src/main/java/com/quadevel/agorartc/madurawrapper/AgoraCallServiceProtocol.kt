/*
 * Entry point for the call module. init stores the configuration in AgoraConfig and initialises
 * AvCallAckUtils. bindService binds AGService and delivers an AgoraCallService to the caller's
 * ConnectionCallback once the binder arrives. Each callback is mapped to its ServiceConnection, so
 * unbindService can pass Android the same connection object it was bound with.
 */
package com.quadevel.agorartc.madurawrapper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.quadevel.agorartc.avcall.AvCallAckUtils
import com.quadevel.agorartc.avcall.agora.service.AGService
import com.quadevel.agorartc.avcall.config.AgoraConfig
import com.quadevel.madura.core.call.models.CallServiceConfig
import com.quadevel.madura.core.call.protocols.CallServiceProtocol
import com.quadevel.madura.core.call.protocols.ConnectionCallback

import java.util.HashMap

import timber.log.Timber

class AgoraCallServiceProtocol  : CallServiceProtocol {

    private var callServiceConfig: CallServiceConfig?  = null


    /**
     * Turns Android binding events into ConnectionCallback calls. A null binder is reported as a
     * failure rather than wrapped.
     */
    class AGServiceConnection(private val connectionCallback: ConnectionCallback) : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Timber.d(" onServiceConnected name %s ", name)
            if (service != null) {
                // The cast expects the in-process AGService.LocalBinder; any other binder type
                // throws ClassCastException.
                val binder = service as AGService.LocalBinder
                val avService = binder.getService()
                connectionCallback.onServiceConnected(
                    AgoraCallService(
                        avService
                    )
                )
            } else {
                connectionCallback.onServiceConnectionFailed()
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Timber.d(" onServiceDisconnected name %s ", name)
            // Android calls this when the service's process is lost. The binding stays registered
            // until unbindService runs.
            connectionCallback.onServiceDisconnected()
        }

    }

    private val callbackConnectionMap : HashMap<ConnectionCallback?, ServiceConnection?> =
        HashMap<ConnectionCallback?, ServiceConnection?>()

    override fun bindService(
        context: Context,
        connectionCallback: ConnectionCallback
    ) {
        Timber.d(" bindService ")
        val agConnection = AGServiceConnection(connectionCallback)
        // Stored before binding so that unbindService can look the connection up by callback.
        callbackConnectionMap[connectionCallback] = agConnection
        // BIND_AUTO_CREATE starts AGService if it is not already running.
        context.bindService(
            Intent(
                context,
                AGService::class.java
            ), agConnection, Context.BIND_AUTO_CREATE
        )
    }

    override fun init(
        context: Context,
        callServiceConfig: CallServiceConfig
    ) {
        Timber.d(" init")
        this.callServiceConfig = callServiceConfig
        AgoraConfig.init(context, callServiceConfig)
        // Gives AvCallAckUtils the application context rather than the caller's context.
        AvCallAckUtils.init(context.applicationContext)
    }

    override fun logout() {
        Timber.d("logout")
        AvCallAckUtils.getInstance().clear()
    }

    override fun unbindService(
        context: Context,
        connectionCallback: ConnectionCallback
    ) {
        Timber.d(" unbindService ")
        val serviceConnection = callbackConnectionMap[connectionCallback]
        // Callbacks that were never bound, or were already unbound, are skipped, since Android's
        // unbindService throws for unknown connections.
        if(serviceConnection != null) {
            context.unbindService(serviceConnection)
            callbackConnectionMap.remove(connectionCallback)
        }
    }
}
