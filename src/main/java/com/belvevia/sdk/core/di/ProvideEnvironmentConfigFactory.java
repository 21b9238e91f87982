/*
 * Obtains the EnvironmentConfig by passing a String from one provider to an EnvironmentResolver
 * from another. get() fetches both each time, so the config follows whatever string is bound when
 * it runs.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.sdk.core.EnvironmentConfig;
import com.belvevia.sdk.core.config.EnvironmentResolver;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the EnvironmentConfig that the hand-written core component asks for. */
public final class ProvideEnvironmentConfigFactory implements Factory<EnvironmentConfig> {
    private final Provider<EnvironmentResolver> environmentResolverProvider;
    /**
     * An unqualified String binding; its value is handed unchanged to resolveEnvironment.
     */
    private final Provider<String> stringProvider;

    public ProvideEnvironmentConfigFactory(Provider<EnvironmentResolver> environmentResolverProvider, Provider<String> stringProvider) {
        this.environmentResolverProvider = environmentResolverProvider;
        this.stringProvider = stringProvider;
    }

    @Override
    public EnvironmentConfig get() {
        return provideEnvironmentConfig(environmentResolverProvider.get(), stringProvider.get());
    }

    public static ProvideEnvironmentConfigFactory create(Provider<EnvironmentResolver> environmentResolverProvider, Provider<String> stringProvider) {
        return new ProvideEnvironmentConfigFactory(environmentResolverProvider, stringProvider);
    }

    public static EnvironmentConfig provideEnvironmentConfig(EnvironmentResolver environmentResolver, String string) {
        // Nothing here checks the string or the result; both are left to the resolver.
        return environmentResolver.resolveEnvironment(string);
    }
}
