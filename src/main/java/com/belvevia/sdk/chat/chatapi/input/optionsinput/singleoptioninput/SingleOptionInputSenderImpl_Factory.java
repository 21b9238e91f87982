/*
 * Supplies SingleOptionInputSenderImpl objects to Dagger by resolving a PublishRelay of
 * ChatActions from a single provider and passing it to the sender's constructor. get and
 * provideInstance build the sender the same way, and newSingleOptionInputSenderImpl takes a relay
 * the caller already has.
 */
package com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput;

import com.belvevia.sdk.chat.system.ChatActions;
import com.jakewharton.rxrelay2.PublishRelay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleOptionInputSenderImpl_Factory implements Factory<SingleOptionInputSenderImpl> {
  private final Provider<PublishRelay<ChatActions>> relayProvider;

  public SingleOptionInputSenderImpl_Factory(Provider<PublishRelay<ChatActions>> relayProvider) {
    this.relayProvider = relayProvider;
  }

  @Override
  public SingleOptionInputSenderImpl get() {
    return provideInstance(relayProvider);
  }

  public static SingleOptionInputSenderImpl_Factory create(Provider<PublishRelay<ChatActions>> relayProvider) {
    // create only stores the provider without calling it, so building the factory triggers no
    // relay lookup. The lookup waits until get is called.
    return new SingleOptionInputSenderImpl_Factory(relayProvider);
  }

  public static SingleOptionInputSenderImpl newSingleOptionInputSenderImpl(
      PublishRelay<ChatActions> relay) {
    return new SingleOptionInputSenderImpl(relay);
  }

  public static SingleOptionInputSenderImpl provideInstance(Provider<PublishRelay<ChatActions>> relayProvider) {
    return new SingleOptionInputSenderImpl(relayProvider.get());
  }
}
