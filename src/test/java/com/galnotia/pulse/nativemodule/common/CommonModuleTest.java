/*
 * Drives CommonModule the way JS does, through a JsHost started on the test application with a
 * set-up MainActivity attached as its current activity. Most tests send a text call,
 * "RNPruBaseCommonBridge.execute" with a method type and JSON arguments, and check the text that
 * comes back for "resolve: " or "reject: " and the value. Robolectric records the activities a
 * module starts instead of launching them, so a test reads each launch from the activity's shadow
 * and plays the other screen itself. The camera test does this by handing each result back in the
 * order a device would. A new host and activity are built before each test, so no state carries
 * between tests.
 */
package com.galnotia.pulse.nativemodule.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.facebook.react.bridge.PromiseImpl;
import com.galnotia.pulse.AppTestApplication;
import com.galnotia.pulse.MainActivity;
import com.galnotia.pulse.jshost.JsHost;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestApplication.class)
public class CommonModuleTest {
  private JsHost host;
  private MainActivity activity;

  @Before
  public void start() throws Exception {
    AppTestApplication app = (AppTestApplication) RuntimeEnvironment.getApplication();
    host = JsHost.start(app, System.out);
    // Robolectric runs main-looper tasks only when the looper is idled, so the host is handed
    // idleMainLooper to drain work the modules post to the main thread.
    host.setIdler(ShadowLooper::idleMainLooper);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Modules start their screens from the host's current activity, and the launches asserted
    // below are read from this activity's shadow.
    host.setActivity(activity);
  }

  @Test
  public void answersUnderItsRegisteredNameAndDispatchesByMethodType() {
    // The reply must be a map with a timeZone key and the JVM default locale's country, so the
    // check holds under whatever locale the tests run in.
    String country = host.call("RNPruBaseCommonBridge.execute \"getCountryInformation\" {}");
    assertTrue(country, country.contains("resolve: {") && country.contains("\"timeZone\":")
        && country.contains("\"localeCountry\":\"" + Locale.getDefault().getCountry() + "\""));

    // Robolectric records the viewer intent instead of opening it; its MIME type must be
    // application/pdf for a PDF viewer to be chosen.
    String pdf = host.call("RNPruBaseCommonBridge.execute \"openPDFFromExternal\" {\"url\":\"file:///sdcard/report.pdf\"}");
    assertTrue(pdf, pdf.contains("resolve: true"));
    Intent viewer = shadowOf(activity).getNextStartedActivity();
    assertEquals("application/pdf", viewer.getType());

    // A method type the dispatch does not know rejects with the MethodTypeError code.
    String unknown = host.call("RNPruBaseCommonBridge.execute \"getPdf\" {}");
    assertTrue(unknown, unknown.contains("reject: MethodTypeError"));
  }

  @Test
  public void pdfWithNoViewerAtAllRejects() {
    // With checkActivities on, Robolectric throws when no activity can handle an intent, as on a
    // device with no PDF viewer; the module must turn that into a reject.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    String pdf = host.call("RNPruBaseCommonBridge.execute \"openPDFFromExternal\" {\"url\":\"file:///sdcard/report.pdf\"}");
    assertTrue(pdf, pdf.contains("reject"));
  }

  @Test
  public void vpnLocationAndInstantAppChecks() {
    // Robolectric's default active network has no VPN transport, so the first check resolves
    // false; adding TRANSPORT_VPN to that network's capabilities makes the same call resolve true.
    assertTrue(host.call("RNPruBaseCommonBridge.execute \"isVPNConnected\" {}").contains("resolve: false"));
    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
    shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
    assertTrue(host.call("RNPruBaseCommonBridge.execute \"isVPNConnected\" {}").contains("resolve: true"));

    // With location already on, requestLocationFromGPS resolves already-enabled; the Robolectric
    // app is not an instant app, so isInstantApp resolves false.
    shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    assertTrue(host.call("RNPruBaseCommonBridge.execute \"requestLocationFromGPS\" {}").contains("resolve: already-enabled"));
    assertTrue(host.call("RNPruBaseCommonBridge.execute \"isInstantApp\" {}").contains("resolve: false"));
  }

  @Test
  public void cameraImageComesBackThroughCameraNewActivity() {
    // The module is called directly with a PromiseImpl so the resolved value can be compared
    // whole; each outcome is appended as "resolve <value>" or "reject".
    StringBuilder result = new StringBuilder();
    CommonModule module = (CommonModule) host.module("RNPruBaseCommonBridge");
    module.execute("getImageFromCamera", null,
        new PromiseImpl(args -> result.append("resolve ").append(args[0]), args -> result.append("reject")));

    // The flow takes two hops: the module starts CameraNewActivity for a result, and that activity
    // starts the system capture intent; the test answers the capture with a 4x4 bitmap in the
    // "data" extra.
    Intent toCamera = shadowOf(activity).getNextStartedActivityForResult().intent;
    CameraNewActivity camera = Robolectric.buildActivity(CameraNewActivity.class, toCamera).setup().get();
    Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
    shadowOf(camera).receiveResult(capture, Activity.RESULT_OK,
        new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    // After a successful capture CameraNewActivity must finish with RESULT_OK.
    assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

    // The result goes back with an Intent: the result listeners on this request code read its data.
    assertNotNull(shadowOf(camera).getResultIntent());
    // Handing the camera screen's result back to MainActivity under the original request closes
    // the loop; the promise must then resolve with the non-empty BitmapConstant.encodedPhoto.
    shadowOf(activity).receiveResult(toCamera, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
    assertEquals("resolve " + BitmapConstant.encodedPhoto, result.toString());
    assertTrue(BitmapConstant.encodedPhoto.length() > 0);
  }
}
