/*
 * Feeds RemoteMessages straight into AppFirebaseMessageService.onMessageReceived and reads the
 * results from Robolectric's notification and application shadows. Setup reports the app's process
 * as cached, so the app is seen as in the background. It also gives the phone a default ringtone
 * the shadow media player can open. A video-call message must raise a call notification under id 1
 * with Decline and Answer actions and a full-screen LockScreenActivity intent. Its Answer action
 * must open MainActivity on a deep link that carries the caller id. Generic pushes are shown under
 * the numeric id taken from their channelId, and messages are built from flat key and value pairs.
 */
package com.galnotia.pulse.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import com.galnotia.pulse.AppTestApplication;
import com.galnotia.pulse.LockScreenActivity;
import com.galnotia.pulse.MainActivity;
import com.galnotia.pulse.nativemodule.common.CommonModule;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestApplication.class)
public class AppFirebaseMessageServiceTest {
  private Application app;
  private NotificationManager notifications;
  private AppFirebaseMessageService service;

  @Before
  public void start() {
    app = RuntimeEnvironment.getApplication();
    notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The app is in the background: its process is cached, not foreground.
    ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
        app.getPackageName(), 1, new String[] {app.getPackageName()});
    // IMPORTANCE_CACHED marks the process as background, and setProcesses makes it the only
    // process ActivityManager reports.
    process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
        .setProcesses(Collections.singletonList(process));
    // The phone's ringtone: a sound file the media player knows.
    Uri ringtone = Uri.parse("file:///system/media/audio/ringtones/ring.ogg");
    RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, ringtone);
    // ShadowMediaPlayer needs media info for a data source before it can play it; this registers a
    // 30000 ms sound with no preparation delay.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone), new ShadowMediaPlayer.MediaInfo(30000, 0));
    service = Robolectric.buildService(AppFirebaseMessageService.class).create().get();
  }

  /**
   * Arguments alternate key, value; each pair becomes a string entry in the message's bundle, and
   * an odd count would overrun the array at the last key.
   */
  private static RemoteMessage message(String... keysAndValues) {
    Bundle bundle = new Bundle();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
    }
    return new RemoteMessage(bundle);
  }

  @Test
  public void incomingCallRingsAndAnswerOpensTheCall() throws Exception {
    service.onMessageReceived(message("platform", "twilio", "screenId", "NUTRITION", "mode", "video",
        "caller", "Dr. Tan", "callerId", "42", "title", "Video consult", "source", "mydoc"));
    // The call notification takes id 1; the ringing is observed through
    // MainActivity.playingRingtone.
    Notification call = shadowOf(notifications).getNotification(1);
    assertEquals("Your Doctor is calling you..", call.extras.getString(Notification.EXTRA_TEXT));
    assertEquals("Decline", call.actions[0].title.toString());
    assertEquals("Answer", call.actions[1].title.toString());
    assertEquals(LockScreenActivity.class.getName(),
        shadowOf(call.fullScreenIntent).getSavedIntent().getComponent().getClassName());
    assertTrue(MainActivity.playingRingtone);

    // Sending Answer's pending intent and idling runs it; the opened deep link's query ends in
    // "hostId:" plus the caller id, so stripping everything up to it leaves "42".
    call.actions[1].actionIntent.send();
    ShadowLooper.idleMainLooper();
    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("42", Uri.parse(opened.getData().toString()).getEncodedQuery().replaceAll(".*hostId:", ""));
    // The launcher keeps the call's deep link for JS (getDeepLinkUrl).
    Robolectric.buildActivity(MainActivity.class, opened).setup();
    // Setting up MainActivity with that intent stores its URL for JS, and answering has cleared
    // the call notification.
    assertEquals(opened.getData().toString(), CommonModule.DEEP_LINK_URL);
    assertEquals(0, notifications.getActiveNotifications().length);

    // The next caller's screens name the next caller (the first call's screens were never opened).
    service.onMessageReceived(message("platform", "twilio", "screenId", "NUTRITION", "mode", "video",
        "caller", "Dr. Lim", "callerId", "43", "title", "Video consult", "source", "mydoc"));
    // The second call reuses id 1, so it replaces the first notification; its intents must carry
    // the new caller, Dr. Lim and 43.
    Notification next = shadowOf(notifications).getNotification(1);
    assertEquals("Dr. Lim", shadowOf(next.fullScreenIntent).getSavedIntent().getStringExtra("callerName"));
    assertEquals("43", shadowOf(next.contentIntent).getSavedIntent().getStringExtra("callerId"));
  }

  @Test
  public void genericPushIsShownUnderItsChannelIdAndABadIdDropsIt() {
    // "gcm.n.e" set to 1 marks a notification message; its title and body come from gcm.n.title
    // and gcm.n.body, and channelId 7 becomes the notification id.
    service.onMessageReceived(message("gcm.n.e", "1", "gcm.n.title", "Reminder", "gcm.n.body", "Take your medicine",
        "channelId", "7"));
    Notification shown = shadowOf(notifications).getNotification(7);
    assertEquals("Reminder", shown.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Take your medicine", shown.extras.getString(Notification.EXTRA_TEXT));
    // Auto-cancel lets a tap dismiss the notification.
    assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);

    // "seven" is not an integer, so this message is dropped and only the first notification stays
    // active.
    service.onMessageReceived(message("gcm.n.e", "1", "gcm.n.title", "Other", "gcm.n.body", "x", "channelId", "seven"));
    assertEquals(1, notifications.getActiveNotifications().length);
  }
}
