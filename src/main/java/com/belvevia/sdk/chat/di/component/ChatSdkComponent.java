/*
 * Dagger component in the SDK scope that exposes the chat API, built from the chat gateway
 * component's bindings.
 */
package com.belvevia.sdk.chat.di.component;

import com.belvevia.sdk.chat.chatapi.BabylonChatApi;
import com.belvevia.sdk.chat.gateway.di.ChatGatewayComponent;
import com.belvevia.sdk.core.di.SdkScope;

import dagger.Component;

@SdkScope
@Component(dependencies = ChatGatewayComponent.class)
public interface ChatSdkComponent {
    BabylonChatApi babylonChatApi();
}
