package com.belvevia.sdk.core.di;

import android.content.Context;
import android.content.SharedPreferences;

/** Supplies the SharedPreferences that the hand-written core component asks for. */
public final class ProvidePermSharedPreferencesFactory {
    private ProvidePermSharedPreferencesFactory() {
    }

    public static SharedPreferences providePermSharedPreferences(Context context) {
        return GatewaysModule.providePermSharedPrefs(context);
    }
}
