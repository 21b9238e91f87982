package com.quadevel.madura.core.call.protocols

/**
 * Interface used to get notified about the call service connection.
 */
interface ConnectionCallback {

    /**
     * Called when the call service is ready to use for any request that requires to do
     * the call feature tasks.
     */
    fun onServiceConnected(callService: CallService)

    /**
     * Called when the call service is disconnected from the client.
     */
    fun onServiceDisconnected()

    /**
     * Called when the call service failed to connect to the client.
     */
    fun onServiceConnectionFailed()
}
