/*
 * Supplies FileUtil through dependency injection: each get() reads one BabyLog from the stored
 * provider and passes it to a new FileUtil, so the provider is asked on every call and not once at
 * construction.
 */
package com.belvevia.gatewaymodule.utils;

import com.belvevia.domainmodule.logging.BabyLog;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the FileUtil that the hand-written core component asks for. */
public final class FileUtilFactory implements Factory<FileUtil> {
    private final Provider<BabyLog> babyLogProvider;

    public FileUtilFactory(Provider<BabyLog> babyLogProvider) {
        this.babyLogProvider = babyLogProvider;
    }

    @Override
    public FileUtil get() {
        return new FileUtil(babyLogProvider.get());
    }

    public static FileUtilFactory create(Provider<BabyLog> babyLogProvider) {
        return new FileUtilFactory(babyLogProvider);
    }
}
