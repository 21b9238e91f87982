/*
 * Supplies SymptomSuggestionInputBinder objects to Dagger by pulling a
 * SymptomSuggestionInputSender and a BabyLog from two providers and passing both to the binder's
 * constructor. get uses its stored providers through the static provideInstance. create builds the
 * factory from providers, and newSymptomSuggestionInputBinder builds a binder straight from ready
 * instances.
 */
package com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput;

import com.belvevia.domainmodule.logging.BabyLog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SymptomSuggestionInputBinder_Factory implements Factory<SymptomSuggestionInputBinder> {
  private final Provider<SymptomSuggestionInputSender> senderProvider;

  private final Provider<BabyLog> logProvider;

  public SymptomSuggestionInputBinder_Factory(Provider<SymptomSuggestionInputSender> senderProvider,
      Provider<BabyLog> logProvider) {
    this.senderProvider = senderProvider;
    this.logProvider = logProvider;
  }

  @Override
  public SymptomSuggestionInputBinder get() {
    // No binder is cached here. Each get resolves both dependencies again and returns a newly
    // constructed binder.
    return provideInstance(senderProvider, logProvider);
  }

  public static SymptomSuggestionInputBinder_Factory create(
      Provider<SymptomSuggestionInputSender> senderProvider, Provider<BabyLog> logProvider) {
    return new SymptomSuggestionInputBinder_Factory(senderProvider, logProvider);
  }

  public static SymptomSuggestionInputBinder newSymptomSuggestionInputBinder(
      SymptomSuggestionInputSender sender, BabyLog log) {
    // The providers are bypassed here, so the caller must supply the sender and log it wants the
    // binder to use.
    return new SymptomSuggestionInputBinder(sender, log);
  }

  public static SymptomSuggestionInputBinder provideInstance(
      Provider<SymptomSuggestionInputSender> senderProvider, Provider<BabyLog> logProvider) {
    return new SymptomSuggestionInputBinder(senderProvider.get(), logProvider.get());
  }
}
