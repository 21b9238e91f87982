/*
 * Builds TextInputBinder objects for Dagger's Factory contract. get() asks both stored providers
 * for a sender and a log on every call and passes them to the constructor. The static helpers
 * build either the factory from providers or a binder from values already in hand.
 */
package com.belvevia.sdk.chat.chatapi.input.textinput;

import com.belvevia.domainmodule.logging.BabyLog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextInputBinder_Factory implements Factory<TextInputBinder> {
  private final Provider<TextInputSender> senderProvider;

  private final Provider<BabyLog> logProvider;

  public TextInputBinder_Factory(Provider<TextInputSender> senderProvider,
      Provider<BabyLog> logProvider) {
    this.senderProvider = senderProvider;
    this.logProvider = logProvider;
  }

  @Override
  public TextInputBinder get() {
    return provideInstance(senderProvider, logProvider);
  }

  public static TextInputBinder_Factory create(Provider<TextInputSender> senderProvider,
      Provider<BabyLog> logProvider) {
    return new TextInputBinder_Factory(senderProvider, logProvider);
  }

  public static TextInputBinder newTextInputBinder(TextInputSender sender, BabyLog log) {
    return new TextInputBinder(sender, log);
  }

  public static TextInputBinder provideInstance(Provider<TextInputSender> senderProvider,
      Provider<BabyLog> logProvider) {
    // Both providers are invoked on each call, so whether binders share a sender or log depends on
    // what those providers return.
    return new TextInputBinder(senderProvider.get(), logProvider.get());
  }
}
