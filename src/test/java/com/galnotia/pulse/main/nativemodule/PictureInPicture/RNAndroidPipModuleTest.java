/*
 * Tests the picture-in-picture module through JsHost with a MainActivity running under
 * Robolectric. setUp turns on the device's picture-in-picture feature before the host starts,
 * hands the activity to the host, and adds a pipChanged command that plays the system's
 * mode-change callback on the activity. Tests set the module's options with text commands, trigger
 * the host pause, and read the shadow's mode to see whether the activity entered
 * picture-in-picture.
 */
package com.galnotia.pulse.main.nativemodule.PictureInPicture;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Process;

import com.galnotia.pulse.AppTestApplication;
import com.galnotia.pulse.MainActivity;
import com.galnotia.pulse.jshost.JsHost;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestApplication.class)
public class RNAndroidPipModuleTest {
  private JsHost host;
  private ActivityController<MainActivity> controller;

  @Before
  public void start() throws Exception {
    AppTestApplication app = (AppTestApplication) RuntimeEnvironment.getApplication();
    // Without this feature flag the device reports no picture-in-picture support.
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
    host = JsHost.start(app, System.out);
    host.setIdler(ShadowLooper::idleMainLooper);
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    // The module acts on the host's current activity, so it must be set before any PiP command.
    host.setActivity(controller.get());
    // The argument after pipChanged becomes the boolean passed to the activity's
    // onPictureInPictureModeChanged, with an empty Configuration.
    host.on("pipChanged", (rest, out) ->
        controller.get().onPictureInPictureModeChanged(Boolean.parseBoolean(rest), new Configuration()));
  }

  /** Robolectric keeps the mode its Activity shadow entered in this field. */
  private boolean inPip() throws Exception {
    // The field is private to the shadow, so reflection is the only way to read it.
    Field mode = ShadowActivity.class.getDeclaredField("isInPictureInPictureMode");
    mode.setAccessible(true);
    return (boolean) mode.get(shadowOf(controller.get()));
  }

  @Test
  public void autoSwitchEntersPipOnPauseAndTellsJs() throws Exception {
    // An aspect ratio is configured before auto-switch is enabled, so the later entry has a 16:9
    // ratio.
    host.call("RNAndroidPip.configureAspectRatio 16 9");
    host.call("RNAndroidPip.enableAutoPipSwitch true");
    // Pausing the host is what sets off the automatic switch.
    host.context().onHostPause();
    assertTrue(inPip());

    // Leaving the mode with false is reported to JS as inactive and closed.
    String changed = host.call("pipChanged false");
    assertTrue(changed, changed.contains(
        "event: onPictureInPictureModeChanged {\"isActive\":false,\"isPictureInPictureClosed\":true}"));
  }

  @Test
  public void pausedPlayerKeepsAppOutOfPipAndDeniedOpRejects() throws Exception {
    host.call("RNAndroidPip.enableAutoPipSwitch true");
    // A paused player stops the automatic switch, so the later pause leaves the activity out of
    // PiP.
    host.call("RNAndroidPip.onPlayerAction {\"paused\":true}");
    host.context().onHostPause();
    assertFalse(inPip());

    // Before the app-op mode is changed, the permission check resolves.
    assertTrue(host.call("RNAndroidPip.hasSpecialPipPermission").contains("resolve: Permission enabled"));
    AppOpsManager ops = (AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE);
    // Setting the picture-in-picture op to MODE_ERRORED for this uid and package makes the same
    // check reject.
    shadowOf(ops).setMode(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(),
        RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ERRORED);
    assertTrue(host.call("RNAndroidPip.hasSpecialPipPermission").contains("reject:"));
  }
}
