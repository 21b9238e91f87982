package com.galnotia.pulse;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.net.Uri;

import com.facebook.react.ReactActivity;

/**
 * The launcher: the React Native screen. Its statics hold the state that the push service shares
 * across messages (the ringing call, the caller source that is the user's own doctor).
 */
public class MainActivity extends ReactActivity {
  public static String myDoc;
  public static boolean playingRingtone;
  public static Uri defaultRingtoneUri;
  public static Ringtone defaultRingtone;

  /** Opens this screen with the call's answer link. */
  public static PendingIntent getActionIntent(int requestCode, Uri data, Context context) {
    return open(requestCode, data, context);
  }

  /** Opens this screen with the call's decline link. */
  public static PendingIntent getRejectedActionIntent(int requestCode, Uri data, Context context) {
    return open(requestCode, data, context);
  }

  private static PendingIntent open(int requestCode, Uri data, Context context) {
    Intent intent = new Intent(Intent.ACTION_VIEW, data, context, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return PendingIntent.getActivity(context, requestCode, intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }
}
