package com.galnotia.pulse.main.wallet;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galnotia.pulse.BaseMainApplication;
import com.galnotia.pulse.jshost.JsHost;
import com.galnotia.pulse.main.wallet.rest.impl.OkHttpClientWrapper;
import com.galnotia.pulse.main.wallet.util.AppSettings;
import com.galnotia.pulse.main.wallet.util.EndpointStore;
import com.galnotia.pulse.main.wallet.util.SessionStore;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.stubserver.WalletServerStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared setup of the wallet tests: the backend stand-in on localhost, trusted through the JVM's
 * trust store setting, and the app configured for it through ConfigurationModule from the start.
 */
final class WalletTestSetup {

  static final String API_KEY = "test-api-key";

  /** Every endpoint key of the app, its path and method named after it. */
  static final String ENDPOINTS;

  static {
    StringBuilder json = new StringBuilder("{");
    for (com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod method
        : com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod.values()) {
      json.append(json.length() == 1 ? "" : ",").append('"').append(method).append("\":{\"endpoint\":\"wallet/{customerId}/")
          .append(method).append("\",\"method\":\"").append(method).append("\"}");
    }
    ENDPOINTS = json.append('}').toString();
  }

  final WalletServerStandIn server = new WalletServerStandIn(API_KEY);
  final JsHost host;

  WalletTestSetup() throws Exception {
    server.start();
    System.setProperty("javax.net.ssl.trustStore", server.trustStore());
    System.setProperty("javax.net.ssl.trustStorePassword", server.trustStorePassword());
    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    host = freshStart();
    // The SDK reports an error on a dialog first; the user taps its button.
    host.setIdler(() -> {
      ShadowLooper.idleMainLooper();
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      if (dialog != null && dialog.isShowing()) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
      }
    });
    expectResolved(host.call("ConfigurationModule.setEndpointConfig " + ENDPOINTS));
    expectResolved(host.call("ConfigurationModule.setEnvConfig {\"PRU_API_HTTP_URL\":\"" + server.url()
        + "\",\"PRU_API_KEY\":\"" + API_KEY + "\"}"));
    expectResolved(host.call("ConfigurationModule.setSessionConfig {\"customerId\":\"c-1\",\"token\":\"t-1\"}"));
  }

  /**
   * The app from the start through the JS host. The stores and the SDK keep the first
   * configuration of the process, so they are cleared first: each test is a fresh start.
   */
  static JsHost freshStart() throws Exception {
    for (Class<?> store : new Class<?>[] {EndpointStore.class, AppSettings.class, SessionStore.class, OkHttpClientWrapper.class}) {
      Field instance = store.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
    }
    Field initialized = SSMobileWalletSdkImpl.class.getDeclaredField("initialized");
    initialized.setAccessible(true);
    initialized.set(null, false);
    return JsHost.start((BaseMainApplication) RuntimeEnvironment.getApplication(), new PrintStream(new ByteArrayOutputStream()));
  }

  private static void expectResolved(String out) {
    if (!out.contains("\nresolve: true")) {
      throw new AssertionError(out);
    }
  }

  void stop() {
    server.stop();
    for (String name : new String[] {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
      System.clearProperty(name);
    }
  }
}
