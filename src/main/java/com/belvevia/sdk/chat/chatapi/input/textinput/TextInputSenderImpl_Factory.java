/*
 * Supplies TextInputSenderImpl objects built around a PublishRelay of ChatActions. get() asks the
 * stored provider for a relay each time and wraps it in a new sender; the static helpers build the
 * factory, or a sender from a relay the caller already has.
 */
package com.belvevia.sdk.chat.chatapi.input.textinput;

import com.belvevia.sdk.chat.system.ChatActions;
import com.jakewharton.rxrelay2.PublishRelay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextInputSenderImpl_Factory implements Factory<TextInputSenderImpl> {
  private final Provider<PublishRelay<ChatActions>> relayProvider;

  public TextInputSenderImpl_Factory(Provider<PublishRelay<ChatActions>> relayProvider) {
    this.relayProvider = relayProvider;
  }

  @Override
  public TextInputSenderImpl get() {
    return provideInstance(relayProvider);
  }

  public static TextInputSenderImpl_Factory create(
      Provider<PublishRelay<ChatActions>> relayProvider) {
    return new TextInputSenderImpl_Factory(relayProvider);
  }

  public static TextInputSenderImpl newTextInputSenderImpl(PublishRelay<ChatActions> relay) {
    return new TextInputSenderImpl(relay);
  }

  public static TextInputSenderImpl provideInstance(
      Provider<PublishRelay<ChatActions>> relayProvider) {
    // Nothing is cached here: every call makes a new sender, though senders share a relay if the
    // provider keeps returning the same one.
    return new TextInputSenderImpl(relayProvider.get());
  }
}
