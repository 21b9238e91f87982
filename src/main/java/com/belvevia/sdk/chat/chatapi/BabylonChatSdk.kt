/*
 * Holds one shared chat API, built by ChatApiFactory on first access.
 */
package com.belvevia.sdk.chat.chatapi

object BabylonChatSdk {

  @JvmStatic
  val apiInstance: BabylonChatApi by lazy(ChatApiFactory)
}
