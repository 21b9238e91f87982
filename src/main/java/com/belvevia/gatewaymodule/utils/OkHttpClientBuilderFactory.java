/*
 * Assembles the OkHttpClient.Builder for calls to the SDK's servers on every get(). The provided
 * OkHttpConfig sets the timeouts, and then eight application interceptors, one network interceptor
 * and an authenticator are attached. The eleven providers are stored unread and are asked only
 * inside get(), once each, so each builder takes whatever instances they hand out at that moment.
 * Eight parameters share the type Provider<Interceptor>, so the compiler cannot catch two of them
 * swapped: each role comes from its position alone.
 */
package com.belvevia.gatewaymodule.utils;

import com.belvevia.gatewaymodule.auth.retrofit.authenticator.KongRubyAuthenticator;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okreplay.OkReplayInterceptor;

/** Supplies the OkHttpClient.Builder of the SDK servers' client, that the hand-written core component asks for. */
public final class OkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
    private final Provider<Interceptor> headersInterceptorProvider;
    private final Provider<Interceptor> environmentInterceptorProvider;
    private final Provider<Interceptor> authInterceptorProvider;
    /**
     * The refresh-token field comes before the token field here, but get() adds the token
     * interceptor first; the chain's order comes from the call order in get(), not from the field
     * order.
     */
    private final Provider<Interceptor> refreshTokenInterceptorProvider;
    private final Provider<Interceptor> tokenInterceptorProvider;
    /**
     * This one is added as a network interceptor, so, unlike the others, it runs once for each
     * request actually sent. It sees the request after OkHttp has added its own headers, and it
     * does not run for responses served from the cache.
     */
    private final Provider<Interceptor> debugInterceptorProvider;
    private final Provider<Interceptor> networkAvailabilityInterceptorProvider;
    /**
     * Set as the client's authenticator. OkHttp calls it when a response comes back 401 and
     * retries with the request it returns. That retry happens inside all the application
     * interceptors, before any of them sees the response.
     */
    private final Provider<KongRubyAuthenticator> kongRubyAuthenticatorProvider;
    private final Provider<okreplay.OkReplayInterceptor> okReplayInterceptorProvider;
    private final Provider<Interceptor> errorInterceptorProvider;
    private final Provider<OkHttpConfig> okHttpConfigProvider;

    public OkHttpClientBuilderFactory(Provider<Interceptor> headersInterceptorProvider, Provider<Interceptor> environmentInterceptorProvider, Provider<Interceptor> authInterceptorProvider, Provider<Interceptor> refreshTokenInterceptorProvider, Provider<Interceptor> tokenInterceptorProvider, Provider<Interceptor> debugInterceptorProvider, Provider<Interceptor> networkAvailabilityInterceptorProvider, Provider<KongRubyAuthenticator> kongRubyAuthenticatorProvider, Provider<okreplay.OkReplayInterceptor> okReplayInterceptorProvider, Provider<Interceptor> errorInterceptorProvider, Provider<OkHttpConfig> okHttpConfigProvider) {
        this.headersInterceptorProvider = headersInterceptorProvider;
        this.environmentInterceptorProvider = environmentInterceptorProvider;
        this.authInterceptorProvider = authInterceptorProvider;
        this.refreshTokenInterceptorProvider = refreshTokenInterceptorProvider;
        this.tokenInterceptorProvider = tokenInterceptorProvider;
        this.debugInterceptorProvider = debugInterceptorProvider;
        this.networkAvailabilityInterceptorProvider = networkAvailabilityInterceptorProvider;
        this.kongRubyAuthenticatorProvider = kongRubyAuthenticatorProvider;
        this.okReplayInterceptorProvider = okReplayInterceptorProvider;
        this.errorInterceptorProvider = errorInterceptorProvider;
        this.okHttpConfigProvider = okHttpConfigProvider;
    }

    /**
     * The error interceptor is added last, which makes it the innermost application interceptor:
     * it sees each response first on the way back, so whatever it returns passes through the
     * replay, token, header and network-check interceptors in that order. The OkReplay interceptor
     * comes after the token interceptors, so the requests it sees already carry the changes of
     * every interceptor added before it.
     */
    @Override
    public OkHttpClient.Builder get() {
        // Application interceptors run in the order added: the network check first, then the SDK
        // headers, the environment's logging, the tokens, and the error mapping last.
        return okHttpConfigProvider.get().apply(new OkHttpClient.Builder())
                .addInterceptor(networkAvailabilityInterceptorProvider.get())
                .addInterceptor(headersInterceptorProvider.get())
                .addInterceptor(environmentInterceptorProvider.get())
                .addInterceptor(authInterceptorProvider.get())
                .addInterceptor(tokenInterceptorProvider.get())
                .addInterceptor(refreshTokenInterceptorProvider.get())
                .addInterceptor(okReplayInterceptorProvider.get())
                .addInterceptor(errorInterceptorProvider.get())
                .addNetworkInterceptor(debugInterceptorProvider.get())
                .authenticator(kongRubyAuthenticatorProvider.get());
    }

    public static OkHttpClientBuilderFactory create(Provider<Interceptor> headersInterceptorProvider, Provider<Interceptor> environmentInterceptorProvider, Provider<Interceptor> authInterceptorProvider, Provider<Interceptor> refreshTokenInterceptorProvider, Provider<Interceptor> tokenInterceptorProvider, Provider<Interceptor> debugInterceptorProvider, Provider<Interceptor> networkAvailabilityInterceptorProvider, Provider<KongRubyAuthenticator> kongRubyAuthenticatorProvider, Provider<okreplay.OkReplayInterceptor> okReplayInterceptorProvider, Provider<Interceptor> errorInterceptorProvider, Provider<OkHttpConfig> okHttpConfigProvider) {
        return new OkHttpClientBuilderFactory(headersInterceptorProvider, environmentInterceptorProvider, authInterceptorProvider, refreshTokenInterceptorProvider, tokenInterceptorProvider, debugInterceptorProvider, networkAvailabilityInterceptorProvider, kongRubyAuthenticatorProvider, okReplayInterceptorProvider, errorInterceptorProvider, okHttpConfigProvider);
    }
}
