/*
 * Exposes the Application as a plain Context; the provide method hands back the very object it
 * receives, only widened in type.
 */
package com.belvevia.sdk.core.di;

import android.app.Application;
import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the Context that the hand-written core component asks for. */
public final class ProvideContextFactory implements Factory<Context> {
    private final Provider<Application> applicationProvider;

    public ProvideContextFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        return provideContext(applicationProvider.get());
    }

    public static ProvideContextFactory create(Provider<Application> applicationProvider) {
        return new ProvideContextFactory(applicationProvider);
    }

    public static Context provideContext(Application application) {
        // Because this is the application object, the Context lives as long as the Application
        // rather than any single screen.
        return application;
    }
}
