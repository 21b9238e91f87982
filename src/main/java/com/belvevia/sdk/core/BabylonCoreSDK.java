package com.belvevia.sdk.core;

import android.app.Application;

import com.belvevia.sdk.core.config.ConfigMapping;
import com.belvevia.sdk.core.config.info.AppInfoImpl;
import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.sdk.core.di.DaggerCoreSdkComponent;

import javax.annotation.Nullable;

import java.util.List;

/**
 * Static entry point to the SDK. It holds one component, and each init call replaces it.
 */
public final class BabylonCoreSDK {

    @Nullable
    private static CoreSdkComponent coreSdkComponent;

    private BabylonCoreSDK() {}

    /**
     * Builds a new ConfigMapping on every call. The environment names come from the given
     * application's info.
     */
    public static List<String> getAvailableEnvironments(Application application) {
        return new ConfigMapping(new AppInfoImpl(application))
                .getAvailableEnvironmentNames();
    }

    @Deprecated
    public static CoreSdkComponent getCoreSdkComponent() {
        // One of the init methods must run first. Before that, this fails fast instead of
        // returning null.
        if (coreSdkComponent == null) {
            throw new IllegalStateException("The core babylon SDK has not been initialised");
        }

        return coreSdkComponent;
    }

    /**
     * Initialises the Babylon SDK against the first available environment.
     */
    public static void init(Application application, String consumerIdentifier) {
        // Uses the first listed environment with "en-GB". An empty list makes get(0) throw before
        // anything is built.
        initialize(application, getAvailableEnvironments(application).get(0), consumerIdentifier, "en-GB");
    }

    /**
     * Initialises the Babylon SDK against the environment specified
     *
     * @param application The application context
     * @param environment The environment against which the app should initialize
     */
    public static void init(Application application, String environment, String consumerIdentifier) {
        init(application, environment, consumerIdentifier, "en-GB");
    }

    /**
     * Initialises the Babylon SDK against the environment specified with language specified
     *
     * @param application The application context
     * @param environment The environment against which the app should initialize
     * @param defaultLanguage The default language
     */
    public static void init(Application application,
                            String environment,
                            String consumerIdentifier,
                            String defaultLanguage) {
        List<String> availableEnvironments = getAvailableEnvironments(application);

        // Only names from getAvailableEnvironments are accepted. Any other name fails here, before
        // a component exists.
        if (!availableEnvironments.contains(environment)) {
            throw new AssertionError("Invalid environment - " + environment + ". Please verify the environment name.");
        }

        initialize(application, environment, consumerIdentifier, defaultLanguage);
    }

    private static void initialize(Application application,
                                   String environment,
                                   String consumerIdentifier,
                                   String defaultLanguage) {
        // Replaces any earlier component. References taken from a previous init keep pointing at
        // the old graph.
        BabylonCoreSDK.coreSdkComponent = DaggerCoreSdkComponent.builder()
                .application(application)
                .environment(environment)
                .consumerIdentifier(consumerIdentifier)
                .defaultLanguage(defaultLanguage)
                .build();

        // Must run after the assignment, because the logger comes from the new component.
        coreSdkComponent.babyLog().d("Initialized SDK v%s", SdkInfo.getVersion());
    }
}
