/*
 * Opens the private preferences file that holds referral data, by name, from whichever Context the
 * component supplies.
 */
package com.belvevia.sdk.core.di;

import android.content.Context;
import android.content.SharedPreferences;

/** Supplies the SharedPreferences that the hand-written core component asks for. */
public final class ProvideReferralPreferencesFactory {
    /**
     * Changing this name points reads at a new, empty file.
     */
    static final String REFERRAL_SHARED_PREFS_NAME = "babylon_referral";

    private ProvideReferralPreferencesFactory() {
    }

    public static SharedPreferences provideReferralPreferences(Context context) {
        return context.getSharedPreferences(REFERRAL_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }
}
