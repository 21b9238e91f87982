/*
 * Creates SessionConfig objects from no dependencies.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.session.SessionConfig;
import dagger.internal.Factory;

/** Supplies the SessionConfig that the hand-written core component asks for. */
public final class ProvideSessionConfigFactory implements Factory<SessionConfig> {
    public ProvideSessionConfigFactory() {
    }

    @Override
    public SessionConfig get() {
        return provideSessionConfig();
    }

    public static ProvideSessionConfigFactory create() {
        return new ProvideSessionConfigFactory();
    }

    public static SessionConfig provideSessionConfig() {
        // A new SessionConfig comes back from every call, get() included, so injections share one
        // only if the component keeps it.
        return new SessionConfig();
    }
}
