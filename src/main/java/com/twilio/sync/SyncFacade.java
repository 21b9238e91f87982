/*
 * Public static entry points that pass straight through to SyncClientImpl for the log level,
 * client creation and the SDK version. The token argument of create arrives in
 * SyncClientImpl.create as wsUri.
 */
package com.twilio.sync;

import android.content.Context;

import androidx.annotation.NonNull;

public final class SyncFacade {
    public static void setLogLevel(int logLevel) {
        SyncClientImpl.setLogLevel(logLevel);
    }

    public static void create(@NonNull Context context, String token, SyncClient.Properties properties, SuccessListener<SyncClient> listener) {
        SyncClientImpl.create(context, token, properties, listener);
    }

    public static String getSdkVersion() {
        return SyncClientImpl.getSdkVersion();
    }
}
