/*
 * Builds the chat API by wiring a chat gateway component onto the core SDK component, then a chat
 * SDK component on that gateway.
 */
package com.belvevia.sdk.chat.chatapi

import com.belvevia.sdk.chat.di.component.DaggerChatSdkComponent
import com.belvevia.sdk.chat.gateway.di.DaggerChatGatewayComponent
import com.belvevia.sdk.core.BabylonCoreSDK

internal object ChatApiFactory : () -> BabylonChatApi {

  /**
   * Each call builds new components.
   */
  override fun invoke(): BabylonChatApi {
    return DaggerChatSdkComponent.builder()
      .chatGatewayComponent(
        DaggerChatGatewayComponent.builder()
          .coreSdkComponent(BabylonCoreSDK.getCoreSdkComponent())
          .build()
      ).build()
      .babylonChatApi()
  }
}
