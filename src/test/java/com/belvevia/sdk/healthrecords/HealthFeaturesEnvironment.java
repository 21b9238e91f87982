package com.belvevia.sdk.healthrecords;

import android.app.Application;

import com.belvevia.sdk.core.BabylonCoreSDK;
import com.belvevia.sdk.core.StandInEnvironment;
import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.servers.SdkServersStandIn;
import com.belvevia.stubserver.HealthFeaturesServer;

import java.lang.reflect.Field;

/**
 * Test helper: the SDK initialised behind the allow-list as the core's StandInEnvironment does it,
 * with its servers at the health-feature stand-in (which passes the core's paths on to the core's
 * stand-in).
 */
public final class HealthFeaturesEnvironment {
    private static CoreSdkComponent sharedSdk;
    private static HealthFeaturesServer sharedFeatures;

    private HealthFeaturesEnvironment() {
    }

    /**
     * The SDK and servers the bridges' tests share: the Babylon*Sdk entry points keep the first
     * core component they are built from for the life of the process, so the servers it points
     * at live as long (one initialisation per test JVM).
     */
    public static synchronized CoreSdkComponent sharedSdk(Application application) throws Exception {
        if (sharedSdk == null) {
            SdkServersStandIn servers = SdkServersStandIn.start();
            sharedFeatures = HealthFeaturesServer.start(servers.baseUrl());
            sharedSdk = initSdk(application, sharedFeatures);
        }
        // Other tests install components of their own: this one is the SDK's again, so an entry
        // point built now is built on it.
        Field sdkComponent = BabylonCoreSDK.class.getDeclaredField("coreSdkComponent");
        sdkComponent.setAccessible(true);
        sdkComponent.set(null, sharedSdk);
        return sharedSdk;
    }

    /** The feature stand-in of {@link #sharedSdk}. */
    public static HealthFeaturesServer sharedFeatures() {
        return sharedFeatures;
    }

    public static CoreSdkComponent initSdk(Application application, HealthFeaturesServer features) throws Exception {
        // The feature stand-in passes the core's paths on to the core's stand-in.
        return StandInEnvironment.initSdk(application, features.baseUrl());
    }
}
