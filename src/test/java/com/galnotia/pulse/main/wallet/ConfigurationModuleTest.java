package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.galnotia.pulse.main.wallet.util.AppSettings;
import com.galnotia.pulse.main.wallet.util.EndpointStore;
import com.galnotia.pulse.main.wallet.util.SessionStore;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The configuration job: endpoint, env and session maps from JS into the native stores. */
@RunWith(RobolectricTestRunner.class)
// BaseMainApplication is not in the build yet (issue 3); a plain Application hosts the module.
@Config(application = android.app.Application.class)
public class ConfigurationModuleTest {

  private final List<String> out = new ArrayList<>();

  private PromiseImpl promise() {
    // The reject path records the error here: PromiseImpl's own would build a native map.
    return new PromiseImpl(a -> out.add("resolve " + a[0]), null) {
      @Override
      public void reject(String code, String message, Throwable e, WritableMap userInfo) {
        out.add("reject " + e);
      }
    };
  }

  @Test
  public void storesEndpointEnvAndSessionAndRejectsAMalformedEndpoint() {
    ConfigurationModule module =
        new ConfigurationModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

    // An endpoint given as a plain string instead of {endpoint, method} is rejected and stores nothing.
    module.setEndpointConfig(JavaOnlyMap.of("init", "http://localhost:8099/init"), promise());
    assertTrue(out.get(0), out.get(0).startsWith("reject"));

    module.setEndpointConfig(
        JavaOnlyMap.of("init", JavaOnlyMap.of("endpoint", "wallet/init", "method", "POST")), promise());
    module.setEnvConfig(JavaOnlyMap.of("PRU_API_HTTP_URL", "http://localhost:8099/"), promise());
    module.setSessionConfig(JavaOnlyMap.of("accessToken", "tok-1"), promise());

    assertEquals("resolve true", out.get(1));
    assertEquals("wallet/init", EndpointStore.getInstance().getEndpoint("init").endpoint);
    assertEquals("POST", EndpointStore.getInstance().getEndpoint("init").method);
    assertEquals("http://localhost:8099/", AppSettings.getInstance().get("PRU_API_HTTP_URL"));
    assertEquals("tok-1", SessionStore.getInstance().get("accessToken"));
    assertEquals(4, out.size());
  }
}
