package com.galnotia.pulse.main.twilioLive;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.galnotia.pulse.jshost.JsHost;

import java.time.Duration;

import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * Test and start helper: the live view as React Native creates it, by the "TwilioLiveView" manager
 * of the app's package list with its isSpeakerOrHost prop. For the start command,
 * {@link #install} adds the input words {@code liveView ROLE} (creates the view; for a host or
 * speaker on {@link #hostDevice}) and
 * {@code liveWait MS} (lets that much time pass on the main thread: the view connects its room or
 * player one second after a join).
 */
public final class LiveViewRun {
  private LiveViewRun() {
  }

  public static TwilioLiveView create(JsHost host, String role) {
    Activity activity = host.context().getCurrentActivity();
    Context base = activity != null ? activity : host.context();
    TwilioLiveManager manager = (TwilioLiveManager) host.module("TwilioLiveView");
    return manager.createView(1, new ThemedReactContext(host.context(), base),
        new ReactStylesDiffMap(JavaOnlyMap.of("isSpeakerOrHost", role)), null, null);
  }

  /**
   * The device a host or speaker goes live on: microphone and camera permissions granted (the app
   * asks for them first; Twilio Video checks them) and a front and a back camera.
   */
  public static void hostDevice(Application app) {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    CameraManager cameras = app.getSystemService(CameraManager.class);
    try {
      if (cameras.getCameraIdList().length > 0) {
        return;
      }
    } catch (CameraAccessException e) {
      throw new IllegalStateException(e);
    }
    int[] sides = {CameraCharacteristics.LENS_FACING_FRONT, CameraCharacteristics.LENS_FACING_BACK};
    for (int i = 0; i < sides.length; i++) {
      CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
      shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, sides[i]);
      shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
          CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
      shadowOf(cameras).addCamera(String.valueOf(i), characteristics);
    }
  }

  public static void install(JsHost host) {
    host.on("liveView", (role, out) -> {
      String name = role.replace("\"", "");
      if (name.equals("host") || name.equals("speaker")) {
        hostDevice((Application) host.context().getApplicationContext());
      }
      create(host, name);
      out.println("liveView: " + role);
    });
    host.on("liveWait", (millis, out) ->
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(millis))));
  }
}
