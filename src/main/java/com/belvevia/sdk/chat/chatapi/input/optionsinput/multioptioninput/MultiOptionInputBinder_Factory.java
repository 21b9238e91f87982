/*
 * Supplies MultiOptionInputBinder objects to Dagger by taking a MultiOptionInputSender and a
 * BabyLog from two providers and passing them to the binder's constructor. Both get and the static
 * provideInstance build the binder the same way. create wraps the providers without calling them,
 * and newMultiOptionInputBinder uses a sender and log the caller already holds, with no providers
 * involved.
 */
package com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput;

import com.belvevia.domainmodule.logging.BabyLog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiOptionInputBinder_Factory implements Factory<MultiOptionInputBinder> {
  private final Provider<MultiOptionInputSender> senderProvider;

  private final Provider<BabyLog> logProvider;

  public MultiOptionInputBinder_Factory(Provider<MultiOptionInputSender> senderProvider,
      Provider<BabyLog> logProvider) {
    this.senderProvider = senderProvider;
    this.logProvider = logProvider;
  }

  @Override
  public MultiOptionInputBinder get() {
    // Each call asks both providers again and constructs a new binder, because this factory stores
    // no binder of its own.
    return provideInstance(senderProvider, logProvider);
  }

  public static MultiOptionInputBinder_Factory create(Provider<MultiOptionInputSender> senderProvider,
      Provider<BabyLog> logProvider) {
    return new MultiOptionInputBinder_Factory(senderProvider, logProvider);
  }

  public static MultiOptionInputBinder newMultiOptionInputBinder(
      MultiOptionInputSender sender, BabyLog log) {
    return new MultiOptionInputBinder(sender, log);
  }

  public static MultiOptionInputBinder provideInstance(Provider<MultiOptionInputSender> senderProvider,
      Provider<BabyLog> logProvider) {
    return new MultiOptionInputBinder(senderProvider.get(), logProvider.get());
  }
}
