/*
 * Builds the AppInfo the SDK reads about its host app from an Android Context. The Context
 * provider is stored at construction and is read only inside get().
 */
package com.belvevia.sdk.core.config.info;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the AppInfo that the hand-written core component asks for. */
public final class AppInfoFactory implements Factory<AppInfo> {
    private final Provider<Context> contextProvider;

    public AppInfoFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppInfo get() {
        // Each call asks for the Context again and wraps it in a new AppInfoImpl, so nothing is
        // cached between calls.
        return new AppInfoImpl(contextProvider.get());
    }

    public static AppInfoFactory create(Provider<Context> contextProvider) {
        return new AppInfoFactory(contextProvider);
    }
}
