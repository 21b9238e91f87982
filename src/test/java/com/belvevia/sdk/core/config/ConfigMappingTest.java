package com.belvevia.sdk.core.config;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.belvevia.sdk.core.BabylonCoreSDK;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SDK init and the environment list go through the allow-list: an application whose package and
 * signing certificate it does not know gets no environment and no SDK. The app starts from the
 * manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigMappingTest {
    private Application app;

    @Before
    public void signWithTheTestsOwnCertificate() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app is signed with a certificate of the test's own (a self-signed one).
        try (InputStream der = getClass().getResourceAsStream("/com/belvevia/test-signer.der")) {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .signatures = new Signature[] {new Signature(der.readAllBytes())};
        }
    }

    @Test
    public void environmentListAndInitRefuseAnApplicationTheAllowListDoesNotKnow() {
        IllegalArgumentException listRefused = assertThrows(IllegalArgumentException.class,
                () -> BabylonCoreSDK.getAvailableEnvironments(app));
        assertTrue(listRefused.getMessage(), listRefused.getMessage().contains("whitelist"));

        IllegalArgumentException initRefused = assertThrows(IllegalArgumentException.class,
                () -> BabylonCoreSDK.init(app, "PreprodUk", "consumer"));
        assertTrue(initRefused.getMessage(), initRefused.getMessage().contains("whitelist"));
    }
}
