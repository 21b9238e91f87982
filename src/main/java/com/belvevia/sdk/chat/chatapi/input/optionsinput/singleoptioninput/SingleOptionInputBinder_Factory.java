/*
 * Supplies SingleOptionInputBinder objects to Dagger by resolving a SingleOptionInputSender and a
 * BabyLog through two providers and handing them to the binder's constructor. get sends its stored
 * providers to the static provideInstance. create and newSingleOptionInputBinder let callers build
 * the factory, or build a binder directly from ready instances.
 */
package com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput;

import com.belvevia.domainmodule.logging.BabyLog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleOptionInputBinder_Factory implements Factory<SingleOptionInputBinder> {
  private final Provider<SingleOptionInputSender> senderProvider;

  private final Provider<BabyLog> logProvider;

  public SingleOptionInputBinder_Factory(Provider<SingleOptionInputSender> senderProvider,
      Provider<BabyLog> logProvider) {
    this.senderProvider = senderProvider;
    this.logProvider = logProvider;
  }

  @Override
  public SingleOptionInputBinder get() {
    return provideInstance(senderProvider, logProvider);
  }

  public static SingleOptionInputBinder_Factory create(Provider<SingleOptionInputSender> senderProvider,
      Provider<BabyLog> logProvider) {
    return new SingleOptionInputBinder_Factory(senderProvider, logProvider);
  }

  public static SingleOptionInputBinder newSingleOptionInputBinder(
      SingleOptionInputSender sender, BabyLog log) {
    return new SingleOptionInputBinder(sender, log);
  }

  public static SingleOptionInputBinder provideInstance(Provider<SingleOptionInputSender> senderProvider,
      Provider<BabyLog> logProvider) {
    // Java evaluates arguments left to right, so the sender provider is called before the log
    // provider. If the sender provider throws, the log provider is never called and no binder is
    // built.
    return new SingleOptionInputBinder(senderProvider.get(), logProvider.get());
  }
}
