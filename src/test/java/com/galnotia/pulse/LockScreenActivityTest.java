/*
 * Robolectric tests of the incoming-call paths. Each test starts with a call notification posted
 * with id 1 and the shared ringing flag set. One test drives the lock screen's accept button and
 * the other sends the notification's reject intent. Both check that the flag is cleared and the
 * notification removed. Accepting must also open MainActivity with a deep link and finish the lock
 * screen, while rejecting must open no screen.
 */
package com.galnotia.pulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestApplication.class)
public class LockScreenActivityTest {
  private Application app;
  private NotificationManager notifications;

  @Before
  public void ringing() {
    app = RuntimeEnvironment.getApplication();
    notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    notifications.createNotificationChannel(
        new NotificationChannel("fcm_call_channel", "Incoming Call", NotificationManager.IMPORTANCE_HIGH));
    // The notification id 1 is the same NOTIFICATION_ID both tests hand on, so cancelling that id
    // is what brings the active count to zero.
    notifications.notify(1, new Notification.Builder(app, "fcm_call_channel")
        .setSmallIcon(R.mipmap.ic_launcher).setContentTitle("call").build());
    // Robolectric has no ringtone to play; the shared flag is what the call screens clear.
    MainActivity.playingRingtone = true;
  }

  @Test
  public void answerStopsRingingAndOpensTheCallDeepLink() {
    // The screen takes the caller's name for its label, and the remoteMessage and callerId extras
    // for the link it opens.
    Intent call = new Intent(app, LockScreenActivity.class)
        .putExtra("callerName", "Dr. Tan").putExtra("callerId", "42")
        .putExtra("remoteMessage", "{caller=Dr. Tan}").putExtra("NOTIFICATION_ID", 1);
    LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, call).setup().get();
    assertEquals("Dr. Tan", ((TextView) screen.findViewById(R.id.app_lock_screen_caller)).getText().toString());

    screen.findViewById(R.id.app_lock_screen_accept).performClick();
    // Running the main looper lets the work queued by the click finish before the started
    // activities and notifications are read.
    ShadowLooper.idleMainLooper();
    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    // The msg value is the remoteMessage extra as passed, and 42 comes from the callerId extra.
    assertEquals(Uri.parse("HealthCareApp://?msg={caller=Dr. Tan}&hostId:42"), opened.getData());
    assertFalse(MainActivity.playingRingtone);
    assertEquals(0, notifications.getActiveNotifications().length);
    assertTrue(screen.isFinishing());
  }

  @Test
  public void declineFromTheNotificationOnlyStopsTheCall() throws Exception {
    // The link given to the reject intent carries only the caller id, and the pending intent is
    // sent as the notification's reject action would send it.
    MainActivity.getRejectedActionIntent(1, Uri.parse("HealthCareApp://?RejectedIntent=true&hostId=42"), app).send();
    ShadowLooper.idleMainLooper();
    assertFalse(MainActivity.playingRingtone);
    assertEquals(0, notifications.getActiveNotifications().length);
    // A null result means the reject path started no screen at all.
    assertNull(shadowOf(app).getNextStartedActivity());
  }
}
