package com.belvevia.sdk.core.config;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.belvevia.sdk.core.config.info.AppInfoImpl;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The allow-list: an application whose package and signing certificate it does not know gets no
 * environment. The app starts from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigMappingTest {

    @Test
    public void refusesAnApplicationItDoesNotKnow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app is signed with a certificate of the test's own (a self-signed one).
        try (InputStream der = getClass().getResourceAsStream("/com/belvevia/test-signer.der")) {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .signatures = new Signature[] {new Signature(der.readAllBytes())};
        }
        ConfigMapping mapping = new ConfigMapping(new AppInfoImpl(app));

        IllegalArgumentException refused =
                assertThrows(IllegalArgumentException.class, mapping::getAvailableEnvironmentNames);
        assertTrue(refused.getMessage(), refused.getMessage().contains("whitelist"));
    }
}
