/*
 * Builds a new Base64Encoder on every get() call, passing it a FileUtil and a BabyLog taken from
 * their providers at that moment. Nothing is created when the factory itself is constructed. The
 * static create method takes the same two providers and is equivalent to the constructor.
 */
package com.belvevia.gatewaymodule.utils;

import com.belvevia.domainmodule.logging.BabyLog;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the Base64Encoder that the hand-written core component asks for. */
public final class Base64EncoderFactory implements Factory<Base64Encoder> {
    private final Provider<FileUtil> fileUtilProvider;
    private final Provider<BabyLog> babyLogProvider;

    public Base64EncoderFactory(Provider<FileUtil> fileUtilProvider, Provider<BabyLog> babyLogProvider) {
        this.fileUtilProvider = fileUtilProvider;
        this.babyLogProvider = babyLogProvider;
    }

    @Override
    public Base64Encoder get() {
        return new Base64Encoder(fileUtilProvider.get(), babyLogProvider.get());
    }

    public static Base64EncoderFactory create(Provider<FileUtil> fileUtilProvider, Provider<BabyLog> babyLogProvider) {
        return new Base64EncoderFactory(fileUtilProvider, babyLogProvider);
    }
}
