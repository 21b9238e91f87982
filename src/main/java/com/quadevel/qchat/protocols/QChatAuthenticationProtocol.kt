package com.quadevel.qchat.protocols

import com.quadevel.qchat.utils.QChatAuthListener
import com.peldavik.sdk.chat.core.data.model.PeldavikAccount

interface QChatAuthenticationProtocol {

    /**
     * The listener is typed on a nullable PeldavikAccount.
     */
    fun init(authListener: QChatAuthListener<PeldavikAccount>)

    fun login(delegate: QChatLoginDelegateProtocol)

    fun logout()
}
