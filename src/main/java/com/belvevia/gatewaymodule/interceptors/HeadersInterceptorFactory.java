/*
 * Builds HeadersInterceptor instances from providers of device info, app info, a String and the
 * current language, all queried afresh on every get().
 */
package com.belvevia.gatewaymodule.interceptors;

import com.belvevia.gatewaymodule.language.CurrentLanguage;
import com.belvevia.sdk.core.config.info.AppInfo;
import com.belvevia.sdk.core.config.info.DeviceInfo;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.Interceptor;

/** Supplies the Interceptor that the hand-written core component asks for. */
public final class HeadersInterceptorFactory implements Factory<Interceptor> {
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<AppInfo> appInfoProvider;
    /**
     * Its value becomes the interceptor's consumerIdentifier, which is sent as the
     * X-Consumer-Identifier header on every request.
     */
    private final Provider<String> stringProvider;
    /**
     * The language is read on each request through CurrentLanguage.get(), so a change in the
     * settings reaches later requests without a new interceptor.
     */
    private final Provider<CurrentLanguage> currentLanguageProvider;

    public HeadersInterceptorFactory(Provider<DeviceInfo> deviceInfoProvider, Provider<AppInfo> appInfoProvider, Provider<String> stringProvider, Provider<CurrentLanguage> currentLanguageProvider) {
        this.deviceInfoProvider = deviceInfoProvider;
        this.appInfoProvider = appInfoProvider;
        this.stringProvider = stringProvider;
        this.currentLanguageProvider = currentLanguageProvider;
    }

    @Override
    public Interceptor get() {
        // The arguments follow HeadersInterceptor's order: device info, app info, consumer
        // identifier, then language.
        return new HeadersInterceptor(deviceInfoProvider.get(), appInfoProvider.get(), stringProvider.get(), currentLanguageProvider.get());
    }

    public static HeadersInterceptorFactory create(Provider<DeviceInfo> deviceInfoProvider, Provider<AppInfo> appInfoProvider, Provider<String> stringProvider, Provider<CurrentLanguage> currentLanguageProvider) {
        return new HeadersInterceptorFactory(deviceInfoProvider, appInfoProvider, stringProvider, currentLanguageProvider);
    }
}
