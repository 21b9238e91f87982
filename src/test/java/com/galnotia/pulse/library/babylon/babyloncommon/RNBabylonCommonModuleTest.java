/*
 * Runs RNBabylonCommonBridge commands through a JsHost and checks both the returned text and the
 * language held by the core SDK's language gateway. A static SdkServersStandIn guards a single SDK
 * initialisation per JVM. Each test gets its own host whose idler runs Robolectric's main looper.
 */
package com.galnotia.pulse.library.babylon.babyloncommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvevia.sdk.core.BabylonCoreSDK;
import com.belvevia.sdk.core.StandInEnvironment;
import com.belvevia.servers.SdkServersStandIn;
import com.galnotia.pulse.BaseMainApplication;
import com.galnotia.pulse.jshost.JsHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The common job through RNBabylonCommonBridge, from the app's start through the JS-host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RNBabylonCommonModuleTest {
    private static SdkServersStandIn servers;
    private JsHost host;

    @Before
    public void setUp() throws Exception {
        BaseMainApplication app = (BaseMainApplication) RuntimeEnvironment.getApplication();
        // servers outlives test instances, so start and initSdk happen only on the first setUp.
        if (servers == null) {
            servers = SdkServersStandIn.start();
            StandInEnvironment.initSdk(app, servers);
        }
        host = JsHost.start(app, new PrintStream(new ByteArrayOutputStream()));
        host.setIdler(ShadowLooper::idleMainLooper);
    }

    @Test
    public void setLanguageKeepsTheLanguageForTheSdkAndRefusesABlankOne() {
        String set = host.call("RNBabylonCommonBridge.execute \"changeBabylonLanguage\" {\"language\":\"fr-FR\"}");
        assertTrue(set, set.contains("resolve: Language change successful"));
        assertEquals("fr-FR", BabylonCoreSDK.getCoreSdkComponent().languageGateway().getLanguage());

        // A language of one space is rejected, and the earlier "fr-FR" stays stored, so a refused
        // change leaves the gateway untouched.
        String blank = host.call("RNBabylonCommonBridge.execute \"changeBabylonLanguage\" {\"language\":\" \"}");
        assertTrue(blank, blank.contains("reject:"));
        assertEquals("fr-FR", BabylonCoreSDK.getCoreSdkComponent().languageGateway().getLanguage());
    }

    @Test
    public void cleanDisposablesAndUnknownMethods() {
        // The method name is spelled exactly as the bridge matches it.
        assertTrue(host.call("RNBabylonCommonBridge.execute \"cleanBabylonCommonModuleDisplosable\" {}")
                .contains("resolve: Disposable clean successful"));
        assertTrue(host.call("RNBabylonCommonBridge.execute \"noSuchMethod\" {}").contains("reject: MethodTypeError"));
    }
}
