/*
 * Supplies MultiOptionInputSenderImpl objects to Dagger by taking a PublishRelay of ChatActions
 * from one provider and passing it to the sender's constructor. The factory holds only that
 * provider. No relay is requested until get or provideInstance runs.
 */
package com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput;

import com.belvevia.sdk.chat.system.ChatActions;
import com.jakewharton.rxrelay2.PublishRelay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiOptionInputSenderImpl_Factory implements Factory<MultiOptionInputSenderImpl> {
  private final Provider<PublishRelay<ChatActions>> relayProvider;

  public MultiOptionInputSenderImpl_Factory(Provider<PublishRelay<ChatActions>> relayProvider) {
    this.relayProvider = relayProvider;
  }

  @Override
  public MultiOptionInputSenderImpl get() {
    return provideInstance(relayProvider);
  }

  public static MultiOptionInputSenderImpl_Factory create(Provider<PublishRelay<ChatActions>> relayProvider) {
    return new MultiOptionInputSenderImpl_Factory(relayProvider);
  }

  public static MultiOptionInputSenderImpl newMultiOptionInputSenderImpl(
      PublishRelay<ChatActions> relay) {
    return new MultiOptionInputSenderImpl(relay);
  }

  public static MultiOptionInputSenderImpl provideInstance(Provider<PublishRelay<ChatActions>> relayProvider) {
    // The relay is fetched at call time. Senders built by separate calls share one relay only if
    // the provider returns the same instance each time.
    return new MultiOptionInputSenderImpl(relayProvider.get());
  }
}
