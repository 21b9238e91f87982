package com.belvevia.gatewaymodule.chat

/** The core's gateway to the chat server (the chat SDK has its own, sdk.chat.gateway.ChatGateway). */
interface ChatGateway
