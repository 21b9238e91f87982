package com.galnotia.pulse.main.wallet;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.galnotia.pulse.BaseMainApplication;
import com.galnotia.pulse.jshost.JsHost;
import com.galnotia.pulse.main.wallet.rest.impl.OkHttpClientWrapper;
import com.galnotia.pulse.main.wallet.util.AppSettings;
import com.galnotia.pulse.main.wallet.util.EndpointStore;
import com.galnotia.pulse.main.wallet.util.SessionStore;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkTopUpWebViewActivity;
import my.com.elnefen.configuration.Configuration;
import my.com.elnefen.stubserver.WalletServerStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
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
  /** The PINs the user types on the SDK's PIN screen, one each time it asks. */
  final Deque<String> pins = new ArrayDeque<>();
  Activity screen;
  final JsHost host;

  WalletTestSetup() throws Exception {
    // The device's keystore, which holds the key pair that wraps the SDK's user data key.
    com.neo.common.nativelib.FakeAndroidKeyStore.install();
    server.start();
    System.setProperty("javax.net.ssl.trustStore", server.trustStore());
    System.setProperty("javax.net.ssl.trustStorePassword", server.trustStorePassword());
    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    host = freshStart();
    // The SDK reports an error on a dialog first; the user taps its button.
    host.setIdler(() -> {
      ShadowLooper.idleMainLooper();
      // An SDK screen the app's activity starts opens, and the user types the next PIN into it.
      Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (started != null && started.getComponent() != null) {
        try {
          screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
              .asSubclass(Activity.class), started).setup().get();
        } catch (ClassNotFoundException e) {
          throw new AssertionError(e);
        }
      }
      EditText pin = screen == null || screen.isFinishing() ? null : screen.findViewById(R.id.cdcvm_pin_entry);
      if (pin != null && !pins.isEmpty()) {
        pin.setText(pins.poll());
        ShadowLooper.idleMainLooper();
      }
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

  static String expectResolved(String out) {
    if (!out.contains("\nresolve: ")) {
      throw new AssertionError(out);
    }
    return out;
  }

  /**
   * SDK setup, then the tests begin behind the root check: the SDK's own setting
   * rootCheckEnabled is turned off in the configuration the SDK has loaded (the shipped file keeps
   * it on; the hidden strings of the check can't be read).
   */
  void setupBehindRootCheck() throws Exception {
    expectResolved(host.call("FasspayNative.initializeSDK \"en\""));
    Field properties = Configuration.class.getDeclaredField("properties");
    properties.setAccessible(true);
    ((Properties) properties.get(CoreRuntime.getConfiguration())).setProperty("rootCheckEnabled", "false");
  }

  /** Setup behind the root check, the handshake with the stand-in, and the app's activity. */
  void handshake() throws Exception {
    setupBehindRootCheck();
    expectResolved(host.call("FasspayNative.performInit \"00112233445566778899aabbccddeeff\" \"salt1\""));
    // The device: location permission granted, GPS on with a fix (the SDK's location check).
    Application app = RuntimeEnvironment.getApplication();
    Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(3.139);
    here.setLongitude(101.687);
    here.setTime(System.currentTimeMillis());
    Shadows.shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    host.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
  }

  String call(String line) {
    return host.call(line);
  }

  /** A string field of the JSON a promise resolved with. */
  static String field(String out, String name) {
    Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(out);
    return m.find() ? m.group(1) : null;
  }

  static final String MOBILE = "{\"mobileNumber\":\"123456789\",\"mobileNumberCountryCode\":\"60\"}";
  static final String OTP_RESEND = "FasspayNative.performOTPResend {\"loginId\":\"123456789\",\"loginType\":"
      + "\"LoginTypeMobileNo\",\"otp\":{\"otpType\":\"OtpTypeRegistration\"}}";

  static String otpValidation(String pacNo, String value) {
    return otpValidation("123456789", "LoginTypeMobileNo", "OtpTypeRegistration", pacNo, value);
  }

  static String otpValidation(String loginId, String loginType, String otpType, String pacNo, String value) {
    return "FasspayNative.performOTPValidation {\"loginId\":\"" + loginId + "\",\"loginType\":\"" + loginType + "\","
        + "\"isCDCVMSetupRequired\":false,\"otp\":{\"otpMobileNo\":\"123456789\",\"otpPacNo\":\"" + pacNo
        + "\",\"otpMobileNoCountryCode\":\"60\",\"otpValue\":\"" + value
        + "\",\"allowResendTimerMilliseconds\":10000,\"otpType\":\"" + otpType + "\"}}";
  }

  static String registerContinue(String email) {
    return "FasspayNative.performRegisterContinue {\"mobileNumber\":\"123456789\",\"mobileNoCountryCode\":\"60\","
        + "\"email\":\"" + email + "\",\"fullName\":\"Ali Abu\",\"identificationType\":\"IdentificationTypeNRIC\","
        + "\"identificationNumber\":\"900101015555\",\"nationalityCountryCode\":\"MY\",\"dateOfBirth\":\"19900101\","
        + "\"profileType\":\"ProfileTypePersonal\"} true";
  }

  /** Register the mobile number and prove it with the OTP the stand-in sent. */
  void registerAndValidateOtp() {
    String out = expectResolved(call("FasspayNative.performRegister " + MOBILE));
    expectResolved(call(otpValidation(field(out, "otpPacNo"), server.sentOtp("60123456789"))));
  }

  /** A registered, logged-in wallet: its id. */
  String newWallet() {
    registerAndValidateOtp();
    return field(expectResolved(call(registerContinue("ali@b.my"))), "walletId");
  }

  /**
   * A registered wallet under another mobile number (country code 60), logged out again and a new
   * handshake made, so that the next wallet can register: its id.
   */
  String newWalletOfAnotherMobile(String mobileNo) {
    String out = expectResolved(call("FasspayNative.performRegister " + MOBILE.replace("123456789", mobileNo)));
    expectResolved(call(otpValidation(mobileNo, "LoginTypeMobileNo", "OtpTypeRegistration", field(out, "otpPacNo"),
        server.sentOtp("60" + mobileNo)).replace("\"otpMobileNo\":\"123456789\"", "\"otpMobileNo\":\"" + mobileNo + "\"")));
    String wallet = field(expectResolved(call(registerContinue("peer@b.my").replace("123456789", mobileNo))), "walletId");
    expectResolved(call("FasspayNative.performLogout {\"walletID\":\"" + wallet + "\"}"));
    expectResolved(call("FasspayNative.performInit \"00112233445566778899aabbccddeeff\" \"salt1\""));
    return wallet;
  }

  /** Runs the action each time an activity of the type resumes (the user on that screen). */
  static void onResumed(Class<? extends Activity> type, Consumer<Activity> action) {
    RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override public void onActivityResumed(Activity activity) {
        if (type.isInstance(activity)) {
          action.accept(activity);
        }
      }
      @Override public void onActivityCreated(Activity activity, Bundle state) { }
      @Override public void onActivityStarted(Activity activity) { }
      @Override public void onActivityPaused(Activity activity) { }
      @Override public void onActivityStopped(Activity activity) { }
      @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
      @Override public void onActivityDestroyed(Activity activity) { }
    });
  }

  /** When the gateway's page of a top-up shows, the gateway is paid for its request (or not), and the user goes back. */
  void onGatewayPage(boolean pay) {
    onResumed(WalletSdkTopUpWebViewActivity.class, activity -> {
      String page = activity.getIntent().getStringExtra("Webview_Data_Intent");
      if (pay && !server.gatewayPays(page.substring(page.indexOf("ref=") + 4))) {
        throw new AssertionError("no top-up awaits payment: " + page);
      }
      new Handler(Looper.getMainLooper()).post(activity::onBackPressed);
    });
  }

  String topUpCheckStatus(String wallet, String cardId) {
    return call("FasspayNative.performTopUpCheckStatus {\"walletId\":\"" + wallet + "\",\"cardId\":\"" + cardId + "\"}");
  }

  /** A top-up of the wallet's own card by online banking (the status check must come first). */
  String topUp(String wallet, String amount) {
    return call("FasspayNative.performTopUp {\"walletId\":\"" + wallet + "\",\"destinationCardId\":\"C" + wallet
        + "\",\"topupType\":\"TopUpMethodTypeOnlineBanking\",\"amount\":\"" + amount + "\",\"profileId\":\"\",\"sourceCardID\":\"\"}");
  }

  /** Credits the wallet through the top-up job: the status check, then the top-up paid on the gateway's page. */
  void topUpPaid(String wallet, String amount) {
    expectResolved(topUpCheckStatus(wallet, "C" + wallet));
    onGatewayPage(true);
    expectResolved(topUp(wallet, amount));
  }

  /** The wallet PIN 123456 set up on the SDK's PIN screen (typed twice). */
  void setUpPin(String wallet) {
    pins.add("123456");
    pins.add("123456");
    expectResolved(call("FasspayNative.performSetupCdcvmPIN \"" + wallet + "\""));
  }

  /** The wallet PIN typed on the SDK's PIN screen for a transaction of the type. */
  String validatePin(String wallet, String cdcvmTransactionType) {
    pins.add("123456");
    return expectResolved(call("FasspayNative.performCdcvmValidation {\"walletID\":\"" + wallet
        + "\",\"cdcvmTransactionType\":\"" + cdcvmTransactionType + "\"}"));
  }

  void stop() {
    server.stop();
    for (String name : new String[] {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
      System.clearProperty(name);
    }
  }
}
