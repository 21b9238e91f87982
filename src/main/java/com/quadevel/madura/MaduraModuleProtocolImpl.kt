/*
 * A singleton that stores a MaduraConfig and builds the call and chat services from it. init must
 * run first, because both create methods throw IllegalStateException while no config is set. Each
 * create call stores the service it builds in a lateinit property. logout and onFCMTokenRefresh
 * read those properties, so calling them before the matching create method throws
 * UninitializedPropertyAccessException.
 */
package com.quadevel.madura

import android.app.Application
import android.content.Context

import com.quadevel.agorartc.madurawrapper.AgoraCallServiceProtocol
import com.quadevel.madura.core.MaduraConfig
import com.quadevel.madura.core.ServiceType
import com.quadevel.madura.core.call.protocols.CallServiceProtocol
import com.quadevel.madura.core.chat.delegates.ChatRoomDelegate
import com.quadevel.madura.core.chat.protocols.ChatServiceProtocol
import com.quadevel.qchat.madurawrapper.QChatServiceProtocol

import timber.log.Timber

internal object MaduraModuleProtocolImpl : MaduraProtocol {

    /**
     * Set only by createChatService; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var chatService: ChatServiceProtocol
        private set

    override lateinit var callService: CallServiceProtocol
        private set

    /**
     * Null until init runs; both create methods read it and throw if it is still null.
     */
    private var maduraConfig: MaduraConfig? = null


    private fun ensureConfig(): Boolean = maduraConfig != null

    override fun createCallService(context: Context): CallServiceProtocol {
        Timber.d(" createCallService")
        val config = maduraConfig ?: throw IllegalStateException("Madura config must be initialised")

        // Each call builds a new AgoraCallServiceProtocol and replaces any earlier one held in
        // callService.
        callService = AgoraCallServiceProtocol()
        callService.init(context, config.callServiceConfig)
        return callService
    }

    override fun createChatService(
        application: Application,
        delegate: ChatRoomDelegate?
    ): ChatServiceProtocol {
        Timber.d(" createChatService")
        val config = maduraConfig ?: throw IllegalStateException("Madura config must be initialised")

        // QChatServiceProtocol is referenced without a constructor call, so repeated calls re-init
        // one shared instance rather than creating a new one.
        val qChatServiceProtocol = QChatServiceProtocol
        chatService = qChatServiceProtocol
        qChatServiceProtocol.init(
                application,
                config.chatServiceConfig,
                delegate)
        return qChatServiceProtocol
    }

    override fun init(config: MaduraConfig) {
        Timber.d(" Initialising MaduraModuleProtocolImpl ")
        // Replaces any earlier config; services already created keep the config they were given.
        this.maduraConfig = config
    }

    override fun logout(serviceTypes: List<ServiceType>) {
        Timber.d(" logout")
        // Types other than CHAT and CALL are ignored, and a type listed twice logs that service
        // out twice.
        serviceTypes.forEach {
            if (it == ServiceType.CHAT) {
                chatService.logout()
            }
            else if (it == ServiceType.CALL) {
                callService.logout()
            }
        }
    }

    /**
     * The token goes to the chat service only, so createChatService must already have run.
     */
    override fun onFCMTokenRefresh(token: String) {
        Timber.d(" onFCMTokenRefresh")
        chatService.registerForUserNotification(token)
    }

    override fun refreshUserAccessToken(accessToken: String) {
        Timber.d(" refreshUserAccessToken")
    }

}
