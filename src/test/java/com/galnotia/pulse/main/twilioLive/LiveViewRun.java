package com.galnotia.pulse.main.twilioLive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.galnotia.pulse.jshost.JsHost;

import java.time.Duration;

/**
 * Test and start helper: the live view as React Native creates it, by the "TwilioLiveView" manager
 * of the app's package list with its isSpeakerOrHost prop. For the start command,
 * {@link #install} adds the input words {@code liveView ROLE} (creates the view) and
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

  public static void install(JsHost host) {
    host.on("liveView", (role, out) -> {
      create(host, role.replace("\"", ""));
      out.println("liveView: " + role);
    });
    host.on("liveWait", (millis, out) ->
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(millis))));
  }
}
