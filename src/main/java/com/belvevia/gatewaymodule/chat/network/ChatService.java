package com.belvevia.gatewaymodule.chat.network;

/** Retrofit service of the chat endpoints. */
public interface ChatService {
}
