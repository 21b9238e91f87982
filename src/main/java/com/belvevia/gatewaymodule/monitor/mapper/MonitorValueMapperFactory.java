/*
 * Makes a new MonitorValueMapper on each get from whatever BabyLog the provider supplies at that
 * time. Its output is the type the two category mapper factories take a provider of.
 */
package com.belvevia.gatewaymodule.monitor.mapper;

import com.belvevia.domainmodule.logging.BabyLog;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the MonitorValueMapper that the hand-written core component asks for. */
public final class MonitorValueMapperFactory implements Factory<MonitorValueMapper> {
    private final Provider<BabyLog> babyLogProvider;

    public MonitorValueMapperFactory(Provider<BabyLog> babyLogProvider) {
        this.babyLogProvider = babyLogProvider;
    }

    @Override
    public MonitorValueMapper get() {
        return new MonitorValueMapper(babyLogProvider.get());
    }

    public static MonitorValueMapperFactory create(Provider<BabyLog> babyLogProvider) {
        return new MonitorValueMapperFactory(babyLogProvider);
    }
}
