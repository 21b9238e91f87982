/*
 * Supplies SymptomSuggestionInputSenderImpl objects to Dagger by resolving a PublishRelay of
 * ChatActions through one provider and passing it to the sender's constructor. The stored provider
 * is used only inside get and provideInstance. newSymptomSuggestionInputSenderImpl builds a sender
 * from a relay the caller already holds.
 */
package com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput;

import com.belvevia.sdk.chat.system.ChatActions;
import com.jakewharton.rxrelay2.PublishRelay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SymptomSuggestionInputSenderImpl_Factory implements Factory<SymptomSuggestionInputSenderImpl> {
  private final Provider<PublishRelay<ChatActions>> relayProvider;

  public SymptomSuggestionInputSenderImpl_Factory(Provider<PublishRelay<ChatActions>> relayProvider) {
    this.relayProvider = relayProvider;
  }

  @Override
  public SymptomSuggestionInputSenderImpl get() {
    return provideInstance(relayProvider);
  }

  public static SymptomSuggestionInputSenderImpl_Factory create(
      Provider<PublishRelay<ChatActions>> relayProvider) {
    return new SymptomSuggestionInputSenderImpl_Factory(relayProvider);
  }

  public static SymptomSuggestionInputSenderImpl newSymptomSuggestionInputSenderImpl(
      PublishRelay<ChatActions> relay) {
    return new SymptomSuggestionInputSenderImpl(relay);
  }

  public static SymptomSuggestionInputSenderImpl provideInstance(
      Provider<PublishRelay<ChatActions>> relayProvider) {
    // The provider is called on each invocation. Whether different senders end up sharing one
    // relay depends entirely on what that provider returns.
    return new SymptomSuggestionInputSenderImpl(relayProvider.get());
  }
}
