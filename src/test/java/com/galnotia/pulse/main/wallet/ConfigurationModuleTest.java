/*
 * Sends three JSON maps through the ConfigurationModule job and checks that each lands in its
 * native store. Endpoints must be objects with endpoint and method; a plain string value is
 * rejected. The env and session maps are stored key by key, and the final assertions read all
 * three stores directly.
 */
package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnotia.pulse.jshost.JsHost;
import com.galnotia.pulse.main.wallet.util.AppSettings;
import com.galnotia.pulse.main.wallet.util.EndpointStore;
import com.galnotia.pulse.main.wallet.util.SessionStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The configuration job: endpoint, env and session maps from JS into the native stores. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationModuleTest {

  private static void assertResolved(String out) {
    // Only a line that begins with "resolve: true" counts; the leading newline keeps the match
    // from landing mid-line.
    assertTrue(out, out.contains("\nresolve: true"));
  }

  @Test
  public void storesEndpointEnvAndSessionAndRejectsAMalformedEndpoint() throws Exception {
    // freshStart gives a new host, so the stores start from their state at startup.
    JsHost host = WalletTestSetup.freshStart();

    // An endpoint given as a plain string instead of {endpoint, method} is rejected and stores nothing.
    String out = host.call("ConfigurationModule.setEndpointConfig {\"init\":\"wallet/init\"}");
    // The rejected call must come before the valid endpoint call, so the later POST check cannot
    // be satisfied by the malformed entry.
    assertTrue(out, out.contains("\nreject: "));

    assertResolved(host.call("ConfigurationModule.setEndpointConfig "
        + "{\"init\":{\"endpoint\":\"wallet/init\",\"method\":\"POST\"}}"));
    assertResolved(host.call(
        "ConfigurationModule.setEnvConfig {\"PRU_API_HTTP_URL\":\"http://localhost:8099\"}"));
    assertResolved(
        host.call("ConfigurationModule.setSessionConfig {\"customerId\":\"c-7\"}"));

    // The init entry's method is read back as a field of the stored endpoint object.
    assertEquals("POST", EndpointStore.getInstance().getEndpoint("init").method);
    assertEquals("http://localhost:8099", AppSettings.getInstance().get("PRU_API_HTTP_URL"));
    assertEquals("c-7", SessionStore.getInstance().get("customerId"));
  }
}
