package com.belvevia.gatewaymodule.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The timeouts every client of the SDK is built with. */
public class OkHttpConfig {
    /** In seconds; used for the read, write and connect timeouts. */
    static final long TIMEOUT = 15L;

    public OkHttpConfig() {
    }

    public OkHttpClient.Builder apply(OkHttpClient.Builder builder) {
        return builder.readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS);
    }
}
