/*
 * Checks under Robolectric that the real application's onCreate stored the static instance and
 * configured NeoCommonLibManager with the app's data and version. It then opens the launcher's
 * MainActivity through a full setup and tears it down again.
 */
package com.galnotia.pulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.neo.common.nativelib.manager.AppData;
import com.neo.common.nativelib.manager.NeoCommonLibManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void appStartsAndLauncherOpens() {
    // The cast holds because no @Config replaces the application, so Robolectric builds the
    // manifest's own application class.
    BaseMainApplication app = (BaseMainApplication) RuntimeEnvironment.getApplication();
    // onCreate ran through: the instance is set and the library got the app's settings.
    assertSame(app, BaseMainApplication.instance);
    assertSame(app, NeoCommonLibManager.application.application());
    assertEquals(AppData.PULSE, NeoCommonLibManager.appInfoConfig.getAppData());
    assertEquals("1.3.41", NeoCommonLibManager.appInfoConfig.getAppVersion());

    // The intent comes from the manifest's launcher entry, so MainActivity is opened the way the
    // system would open it.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class, launch).setup();
    MainActivity activity = controller.get();
    assertFalse(activity.isFinishing());
    // The navigation bar style handler registered in onCreate styled the new screen.
    assertEquals(Color.TRANSPARENT, activity.getWindow().getNavigationBarColor());
    // Pausing, stopping and destroying also runs the screen's teardown callbacks within the test.
    controller.pause().stop().destroy();
  }
}
