/*
 * Supplies the SDK's SharedPreferences by reading a Context from its provider on each get() and
 * delegating to GatewaysModule.provideSdkSharedPrefs.
 */
package com.belvevia.sdk.core.di;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the SharedPreferences that the hand-written core component asks for. */
public final class ProvideSdkSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final Provider<Context> contextProvider;

    public ProvideSdkSharedPreferencesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return provideSdkSharedPreferences(contextProvider.get());
    }

    public static ProvideSdkSharedPreferencesFactory create(Provider<Context> contextProvider) {
        return new ProvideSdkSharedPreferencesFactory(contextProvider);
    }

    public static SharedPreferences provideSdkSharedPreferences(Context context) {
        // The file name and mode are decided in GatewaysModule, so this factory and any direct
        // caller of that method open the same file.
        return GatewaysModule.provideSdkSharedPrefs(context);
    }
}
