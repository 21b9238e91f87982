package com.quadevel.madura.core

import android.app.Application
import android.content.Context
import com.quadevel.madura.core.call.protocols.CallServiceProtocol
import com.quadevel.madura.core.chat.delegates.ChatRoomDelegate
import com.quadevel.madura.core.chat.protocols.ChatServiceProtocol

/**
 * Contract for initializing Madura, creating its chat and call services and logging out of them.
 */
interface MaduraCoreProtocol {
    fun init(config: MaduraConfig)

    /**
     * The delegate is nullable, so a chat service can be created without a room delegate.
     */
    fun createChatService(application: Application, delegate: ChatRoomDelegate?): ChatServiceProtocol

    fun createCallService(context: Context): CallServiceProtocol

    /**
     * Accepts a list so one call can log out of several service types.
     */
    fun logout(serviceTypes: List<ServiceType>)
}
