package com.belvevia.gatewaymodule.auth.useraccounts.keystore;

import android.content.Context;
import com.belvevia.domainmodule.logging.BabyLog;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the KeyStoreProvider that the hand-written core component asks for. */
public final class KeyStoreProviderFactory implements Factory<KeyStoreProvider> {
    private final Provider<Context> contextProvider;
    private final Provider<BabyLog> babyLogProvider;

    public KeyStoreProviderFactory(Provider<Context> contextProvider, Provider<BabyLog> babyLogProvider) {
        this.contextProvider = contextProvider;
        this.babyLogProvider = babyLogProvider;
    }

    @Override
    public KeyStoreProvider get() {
        return new KeyStoreProvider(contextProvider.get(), babyLogProvider.get());
    }

    public static KeyStoreProviderFactory create(Provider<Context> contextProvider, Provider<BabyLog> babyLogProvider) {
        return new KeyStoreProviderFactory(contextProvider, babyLogProvider);
    }
}
