/*
 * Builds the push-registration job from five dependencies: the notifications gateway, SDK
 * settings, user accounts, the Firebase instance id and the logger. The factory only stores
 * providers; get() resolves every one of them afresh and returns a new job each time. If this
 * factory is the provider NotificationJobCreator holds, each matching tag yields a new job object
 * rather than a reused one.
 */
package com.belvevia.sdk.core.job;

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import com.belvevia.domainmodule.notifications.gateway.NotificationsGateway;
import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.google.firebase.iid.FirebaseInstanceId;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the NotificationSdkFirebaseRegistrationJob that the hand-written core component asks for. */
public final class NotificationJobFactory implements Factory<NotificationSdkFirebaseRegistrationJob> {
    /**
     * Providers rather than instances, so each dependency is looked up when a job is built, not
     * when the factory is.
     */
    private final Provider<NotificationsGateway> notificationsGatewayProvider;
    private final Provider<SdkSettingsGateway> sdkSettingsGatewayProvider;
    private final Provider<UserAccountsGateway> userAccountsGatewayProvider;
    private final Provider<FirebaseInstanceId> firebaseInstanceIdProvider;
    private final Provider<BabyLog> babyLogProvider;

    public NotificationJobFactory(Provider<NotificationsGateway> notificationsGatewayProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider, Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<FirebaseInstanceId> firebaseInstanceIdProvider, Provider<BabyLog> babyLogProvider) {
        this.notificationsGatewayProvider = notificationsGatewayProvider;
        this.sdkSettingsGatewayProvider = sdkSettingsGatewayProvider;
        this.userAccountsGatewayProvider = userAccountsGatewayProvider;
        this.firebaseInstanceIdProvider = firebaseInstanceIdProvider;
        this.babyLogProvider = babyLogProvider;
    }

    @Override
    public NotificationSdkFirebaseRegistrationJob get() {
        // Argument order must match the job's constructor; all five providers are resolved before
        // the job exists, so one that throws stops the job from being made.
        return new NotificationSdkFirebaseRegistrationJob(notificationsGatewayProvider.get(), sdkSettingsGatewayProvider.get(), userAccountsGatewayProvider.get(), firebaseInstanceIdProvider.get(), babyLogProvider.get());
    }

    /**
     * Static entry point for the component; it only stores the providers, and nothing is resolved
     * until get().
     */
    public static NotificationJobFactory create(Provider<NotificationsGateway> notificationsGatewayProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider, Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<FirebaseInstanceId> firebaseInstanceIdProvider, Provider<BabyLog> babyLogProvider) {
        return new NotificationJobFactory(notificationsGatewayProvider, sdkSettingsGatewayProvider, userAccountsGatewayProvider, firebaseInstanceIdProvider, babyLogProvider);
    }
}
