package com.belvevia.gatewaymodule.auth.useraccounts.keystore;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the UserAccountStore that the hand-written core component asks for. */
public final class SecureUserAccountsStorageFactory implements Factory<UserAccountStore> {
    private final Provider<KeyStoreProvider> keyStoreProviderProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<EncryptionHelper> encryptionHelperProvider;
    private final Provider<Gson> gsonProvider;

    public SecureUserAccountsStorageFactory(Provider<KeyStoreProvider> keyStoreProviderProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<EncryptionHelper> encryptionHelperProvider, Provider<Gson> gsonProvider) {
        this.keyStoreProviderProvider = keyStoreProviderProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.encryptionHelperProvider = encryptionHelperProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public UserAccountStore get() {
        return new SecureUserAccountsStorage(keyStoreProviderProvider.get(), sharedPreferencesProvider.get(), encryptionHelperProvider.get(), gsonProvider.get());
    }

    public static SecureUserAccountsStorageFactory create(Provider<KeyStoreProvider> keyStoreProviderProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<EncryptionHelper> encryptionHelperProvider, Provider<Gson> gsonProvider) {
        return new SecureUserAccountsStorageFactory(keyStoreProviderProvider, sharedPreferencesProvider, encryptionHelperProvider, gsonProvider);
    }
}
