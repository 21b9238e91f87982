/*
 * Creates OkReplayInterceptor instances; with no inputs, get(), create() and the static method
 * just chain to a plain constructor call.
 */
package com.belvevia.sdk.core.di;

import dagger.internal.Factory;
import okreplay.OkReplayInterceptor;

/** Supplies the OkReplayInterceptor that the hand-written core component asks for. */
public final class ProvideOkReplayInterceptorFactory implements Factory<okreplay.OkReplayInterceptor> {
    public ProvideOkReplayInterceptorFactory() {
    }

    @Override
    public okreplay.OkReplayInterceptor get() {
        return provideOkReplayInterceptor();
    }

    public static ProvideOkReplayInterceptorFactory create() {
        return new ProvideOkReplayInterceptorFactory();
    }

    public static okreplay.OkReplayInterceptor provideOkReplayInterceptor() {
        // A new interceptor per call; nothing here attaches a tape or configuration to it.
        return new okreplay.OkReplayInterceptor();
    }
}
