/*
 * Exercises DevicePermissionModule through JsHost text calls and through direct calls with a
 * RecordingPromise, over a MainActivity attached to the host. The test answers permission requests
 * itself. It first grants the permission in Robolectric's application shadow, then calls
 * onRequestPermissionsResult on the activity, so later state queries see the same grant the
 * callback reported. File creation runs through the activity-result path, with the test playing
 * the system document picker and reading the written file back. One promise serves a whole test,
 * so its recorded text is cleared between uses.
 */
package com.galnotia.pulse.nativemodule.devicePermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;

import com.facebook.react.bridge.Promise;
import com.galnotia.pulse.AppTestApplication;
import com.galnotia.pulse.MainActivity;
import com.galnotia.pulse.RecordingPromise;
import com.galnotia.pulse.jshost.JsHost;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestApplication.class)
public class DevicePermissionModuleTest {
  private JsHost host;
  private MainActivity activity;
  /**
   * Holds the outcome as text such as "resolve true" or "reject E_PICKER_CANCELLED"; result refers
   * to the same buffer, so assertions read it directly.
   */
  private final RecordingPromise promise = new RecordingPromise();
  private final StringBuilder result = promise.result;

  @Before
  public void start() throws Exception {
    AppTestApplication app = (AppTestApplication) RuntimeEnvironment.getApplication();
    host = JsHost.start(app, System.out);
    host.setIdler(ShadowLooper::idleMainLooper);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    host.setActivity(activity);
  }

  @Test
  public void grantRequestIsResolvedThroughTheActivityAndStateFollowsIt() {
    // Robolectric starts with no runtime permissions granted, so the camera reads false before the
    // grant.
    String before = host.call("RNDevicePermissionBridge.execute \"getDevicePermission\" {\"type\":\"camera\"}");
    assertTrue(before, before.contains("resolve: false"));

    DevicePermissionModule module = (DevicePermissionModule) host.module("RNDevicePermissionBridge");
    module.execute("grantCameraPermission", null, promise);
    // The request Robolectric records supplies the request code and permission list to answer
    // with.
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
    // The grant is recorded before the callback fires; otherwise a later permission check would
    // still see a denial while the callback reported a grant.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED});
    assertEquals("resolve true", result.toString());

    String after = host.call("RNDevicePermissionBridge.execute \"getDevicePermission\" {\"type\":\"camera\"}");
    assertTrue(after, after.contains("resolve: true"));
    // Only known permission types are handled; "bluetooth" falls through to the MethodTypeError
    // reject.
    String unknown = host.call("RNDevicePermissionBridge.execute \"getDevicePermission\" {\"type\":\"bluetooth\"}");
    assertTrue(unknown, unknown.contains("reject: MethodTypeError"));
  }

  @Test
  public void aListenerAskingForPermissionsHearsTheResultOnResume() {
    // As React Native's permission modules ask: the result reaches their listener on resume.
    ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
    // A one-element array lets the lambda record the request code it hears.
    int[] heard = {0};
    screen.get().requestPermissions(new String[] {Manifest.permission.CAMERA}, 9, (code, permissions, results) -> {
      heard[0] = code;
      return true;
    });
    // The result arrives while the activity is paused; by the time resume() returns, the listener
    // must have heard request code 9.
    screen.pause();
    screen.get().onRequestPermissionsResult(9, new String[] {Manifest.permission.CAMERA},
        new int[] {PackageManager.PERMISSION_GRANTED});
    screen.resume();
    assertEquals(9, heard[0]);
  }

  @Test
  public void createFileWritesTheChosenDocumentOrRejectsOnCancel() throws Exception {
    DevicePermissionModule module = (DevicePermissionModule) host.module("RNDevicePermissionBridge");
    // React Native calls @ReactMethods through reflection, private ones included.
    Method createFile = DevicePermissionModule.class.getDeclaredMethod(
        "createFile", String.class, String.class, String.class, Promise.class);
    // setAccessible is needed because createFile is private, and getDeclaredMethod is used because
    // it also finds private methods.
    createFile.setAccessible(true);
    // A real temporary file stands for the document the picker returns, so the bytes the module
    // writes can be read back.
    File target = File.createTempFile("report", ".txt");
    // The content goes in Base64-encoded, as from JS; the module must decode it, so the file ends
    // up holding the five bytes of "hello".
    String content = Base64.encodeToString("hello".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

    createFile.invoke(module, "text/plain", "report.txt", content, promise);
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
    assertEquals("report.txt", picker.getStringExtra(Intent.EXTRA_TITLE));
    // Returning a file: URI as the picked document makes the module write there and resolve with
    // that URI's string.
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
    assertEquals("resolve " + Uri.fromFile(target), result.toString());
    assertEquals("hello", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

    // The buffer is shared, so it is emptied before the second, cancelled run.
    result.setLength(0);
    createFile.invoke(module, "text/plain", "report.txt", content, promise);
    picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    // Cancelling with no data intent must reject with E_PICKER_CANCELLED.
    shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
    assertEquals("reject E_PICKER_CANCELLED", result.toString());
  }

  @Test
  public void toggleDeviceSpeakerFlipsTheSpeakerphone() {
    // Each call flips the speakerphone and resolves its new state; it starts off, so the first
    // call gives true and the second false.
    assertTrue(host.call("RNDevicePermissionBridge.execute \"toggleDeviceSpeaker\" {}").contains("resolve: true"));
    assertTrue(host.call("RNDevicePermissionBridge.execute \"toggleDeviceSpeaker\" {}").contains("resolve: false"));
  }
}
