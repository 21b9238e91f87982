/*
 * Supplies a FirebaseInstanceId by delegating to GatewaysModule.provideFirebaseInstanceId(); with
 * no dependencies, the constructor and create() take no arguments.
 */
package com.belvevia.sdk.core.di;

import com.google.firebase.iid.FirebaseInstanceId;
import dagger.internal.Factory;

/** Supplies the FirebaseInstanceId that the hand-written core component asks for. */
public final class ProvideNotificationBuilderFactory implements Factory<FirebaseInstanceId> {
    public ProvideNotificationBuilderFactory() {
    }

    @Override
    public FirebaseInstanceId get() {
        return provideNotificationBuilder();
    }

    public static ProvideNotificationBuilderFactory create() {
        return new ProvideNotificationBuilderFactory();
    }

    public static FirebaseInstanceId provideNotificationBuilder() {
        // Whatever GatewaysModule returns is passed through unchanged.
        return GatewaysModule.provideFirebaseInstanceId();
    }
}
