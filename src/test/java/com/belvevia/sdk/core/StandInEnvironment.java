package com.belvevia.sdk.core;

import android.app.Application;

import com.belvevia.domainmodule.onboarding.gateway.PartnerRegistrationGatewayRequest;
import com.belvevia.domainmodule.variants.SdkVariantConfig;
import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.sdk.core.di.DaggerCoreSdkComponent;
import com.belvevia.servers.SdkServersStandIn;
import com.neo.common.nativelib.FakeAndroidKeyStore;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import dagger.internal.DoubleCheck;

/**
 * Test helper: an SDK initialised behind the allow-list. The core component is built as
 * BabylonCoreSDK builds it, with the test's own environment (the servers' stand-in on this
 * machine) and SDK variant in place of those the allow-list would resolve, and installed as the
 * SDK's component.
 */
public final class StandInEnvironment implements EnvironmentConfig {
    public static final String NAME = "StandIn";
    private final String baseUrl;

    private StandInEnvironment(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static CoreSdkComponent initSdk(Application application, SdkServersStandIn servers) throws Exception {
        return initSdk(application, servers.baseUrl());
    }

    /** As {@link #initSdk(Application, SdkServersStandIn)}, with every server URL at {@code baseUrl}. */
    public static CoreSdkComponent initSdk(Application application, String baseUrl) throws Exception {
        FakeAndroidKeyStore.install();
        CoreSdkComponent component = DaggerCoreSdkComponent.builder()
                .application(application)
                .environment(NAME)
                .consumerIdentifier("test-consumer")
                .defaultLanguage("en-GB")
                .build();
        Field configProvider = DaggerCoreSdkComponent.class.getDeclaredField("environmentConfigProvider");
        configProvider.setAccessible(true);
        Field resolved = DoubleCheck.class.getDeclaredField("instance");
        resolved.setAccessible(true);
        resolved.set(configProvider.get(component), new StandInEnvironment(baseUrl));
        // The SDK variant comes through the allow-list too: the tests' own stands in for it.
        Field variantProvider = DaggerCoreSdkComponent.class.getDeclaredField("sdkVariantConfigProvider");
        variantProvider.setAccessible(true);
        resolved.set(variantProvider.get(component), new StandInVariant());
        Field sdkComponent = BabylonCoreSDK.class.getDeclaredField("coreSdkComponent");
        sdkComponent.setAccessible(true);
        sdkComponent.set(null, component);
        return component;
    }

    /** The tests' SDK variant: no FAQ or terms pages of a brand. */
    static final class StandInVariant implements SdkVariantConfig {
        @Override public String getFaqUrl() { return ""; }
        @Override public String getTermsAndConditionsUrl() { return ""; }
        @Override public String getAppointmentsFaqUrl() { return ""; }
        @Override public boolean getChatPreConditionsEnabled() { return false; }
    }

    @Override public String getName() { return NAME; }
    @Override public boolean isLoggingEnabled() { return true; }
    @Override public boolean isNonFatalReportingEnabled() { return false; }
    @Override public String getPhpServerUrl() { return baseUrl; }
    @Override public String getRubyServerUrl() { return baseUrl; }
    @Override public String getAiServerUrl() { return baseUrl; }
    @Override public String getWebAppUrl() { return baseUrl; }
    @Override public String getHealthReportUrl() { return baseUrl; }
    @Override public String getGoogleSenderId() { return ""; }
    @Override public String getOnfidoKey() { return ""; }
    @Override public String getOnfidoUrl() { return baseUrl; }
    @Override public String getS3AccessKey() { return ""; }
    @Override public String getS3SecretKey() { return ""; }

    /** A partner's JWT for the subject (the stand-in reads it; the signature is not checked). */
    public static String jwt(String subject) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(("{\"sub\":\"" + subject + "\"}").getBytes(StandardCharsets.UTF_8)) + ".sig";
    }

    /** Signs the subject up as a partner patient through the core; returns the patient id. */
    public static String signUp(CoreSdkComponent sdk, String subject) {
        return sdk.onboardingGateway().registerAsPartner(new PartnerRegistrationGatewayRequest(
                jwt(subject), "Ada", "Lovelace", "uk", "female", "1990-01-01", null, null)).blockingGet();
    }
}
