/*
 * Receives Firebase Cloud Messaging pushes and turns them into Android notifications and ringtone
 * playback. onMessageReceived first hands each message to the parent service, then routes it by
 * its data fields. A twilio video call for the NUTRITION screen, arriving while the app is in the
 * background, becomes a full-screen call notification through sendNotificationForExpert. Other
 * twilio messages start or stop the ringtone while the app is not in the foreground, and messages
 * without a platform key may become an ordinary notification through sendNotification. Ringtone
 * state lives in static MainActivity fields shared by playRingTone, stopRingTone and the call
 * path, and two static generation counters let the newest timer thread supersede older ones.
 */
package com.galnotia.pulse.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.annotation.ColorRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.galnotia.pulse.LockScreenActivity;
import com.galnotia.pulse.MainActivity;
import com.galnotia.pulse.R;
import com.galnotia.pulse.nativemodule.Constants;

import io.invertase.firebase.common.SharedUtils;
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingService;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AppFirebaseMessageService extends ReactNativeFirebaseMessagingService {

    /**
     * Notification id of the call notification, also passed to LockScreenActivity as
     * NOTIFICATION_ID so both refer to the same notification.
     */
    private static final int PUSH_NOTIFICATION_ID = 1;
    /**
     * Channel for ordinary pushes; on API 26 and above it is registered with IMPORTANCE_HIGH
     * before each post.
     */
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    private Ringtone ringtone;
    /**
     * Bumped once per call notification; a 45-second timer acts only if no later call has bumped
     * it since, so an earlier call's timer cannot dismiss a newer call.
     */
    private static final AtomicInteger callTimerGeneration = new AtomicInteger();
    /**
     * Same scheme as callTimerGeneration, but for the 120-second timer started by playRingTone.
     */
    private static final AtomicInteger ringtoneTimerGeneration = new AtomicInteger();
    Context contextApp;

    /**
     * Colors the whole label with the given color resource; below API 25 the text is returned
     * uncolored.
     */
    private Spannable getActionText(String stringResource, @ColorRes int color) {
        Spannable spannable = new SpannableString(stringResource);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            spannable.setSpan(new ForegroundColorSpan(getColor(color)), 0, spannable.length(), 0);
        }
        return spannable;
    }

    /**
     * Starts from "background" and flips to false only when a process at IMPORTANCE_FOREGROUND
     * lists this package. On API 20 and below it instead compares the package of the most recent
     * task's top activity.
     */
    private boolean isAppIsInBackground() {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            // The loop does not stop at the first match; any matching foreground process is enough
            // to set the result to false.
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(this.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            // At most one task is requested, so index 0 is the most recent task.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(this.getPackageName())) {
                isInBackground = false;
            }
        }

        return isInBackground;
    }

    /**
     * Counts the tasks returned, capped at 10, and returns true unless exactly one was returned: 0
     * gives true, 1 gives false, 3 gives true. The result is sent to LockScreenActivity as
     * APP_STATE.
     */
    private boolean isAppRunning() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        int numberOfTasks = 0;
        for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(10)) {
            ++numberOfTasks;
        }

        return numberOfTasks != 1;
    }

    private void sendNotification(RemoteMessage remoteMessage) {

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The ordinary channel must exist on API 26 and above before a notification that names it
        // can be posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                PUSH_CHANNEL_ID,
                PUSH_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        try {
            String channelId = remoteMessage.getData().get("channelId");
            String notfy_id = remoteMessage.getData().get("commType");
            // The id starts at 1 and is overridden by channelId, then by commType, so commType
            // wins. For example, channelId "7" with commType "3" gives id 3. A non-numeric value
            // throws NumberFormatException, which the catch below drops, so nothing is posted.
            // Posts that share an id replace each other, and id 1 is also the call notification's
            // id.
            int notify_id = 1;
            if (channelId != null && channelId.length() != 0) {
                notify_id = Integer.parseInt(channelId);
            }
            if (notfy_id != null && notfy_id.length() != 0) {
                notify_id = Integer.parseInt(notfy_id);
            }

            Log.d("PUSH_CHANNEL_ID", "PUSH_CHANNEL_ID getChannelId getData channelId value********* " + channelId);
            Log.d("PUSH_CHANNEL_ID", "PUSH_CHANNEL_ID getChannelId getData notify_id value********* " + notify_id);
                    
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 0 with the same target intent, so each push reuses one PendingIntent.
            // SINGLE_TOP with CLEAR_TOP brings back an existing MainActivity instead of stacking a
            // new one.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, PendingIntent.FLAG_IMMUTABLE);
            // The empty-string concatenation turns the title and body into strings. If the message
            // has no notification payload, getNotification() returns null, and the exception is
            // swallowed by the catch so nothing is shown.
            builder.setContentTitle("" + remoteMessage.getNotification().getTitle())
                .setContentIntent(contentIntent)
                .setContentText("" + remoteMessage.getNotification().getBody())
                .setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId(PUSH_CHANNEL_ID)
                .setGroupSummary(true)
                .setGroup(channelId)
                .setDefaults(Notification.DEFAULT_ALL);

            Notification notification = builder.build();
            // FLAG_AUTO_CANCEL removes the notification when the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            if (notificationManager != null) {
                notificationManager.notify(notify_id, notification);
            }


        } catch (Exception e) {

        }
    }

    /*
      Handling FCM call.
      we do display as call notification with Rejected and accepted Intent.
    */

    private void sendNotificationForExpert(RemoteMessage message) {
        String callerId;
        String callerName;
        String callSource;
        String remoteMessage;
        // Caller details come only from the data map. The whole map's toString form is embedded in
        // the answer link and in the intent extras.
        callerName = message.getData().get("caller");
        callerId = message.getData().get("callerId");
        remoteMessage = message.getData().toString();
        String title = message.getData().get("title");
        callSource = message.getData().get("source");
        String callDesc = "Incoming Call from " + callerName;
        // The generic text is replaced only when source equals MainActivity.myDoc.
        if (callSource != null && callSource.equals(MainActivity.myDoc)) {
            callDesc = "Your Doctor is calling you..";
        }
        // Deep-link URIs handed to MainActivity to build the Answer and Decline action intents.
        String msgUrl = "HealthCareApp://?msg=" + remoteMessage + "&hostId:" + callerId;
        String rejectedmsgUrl = "HealthCareApp://?RejectedIntent=true&hostId=" + callerId;

        Uri msgUri = Uri.parse(msgUrl);
        Uri rejectedmsgUri = Uri.parse(rejectedmsgUrl);
        // Starts the default ringtone only if the shared flag says none is playing. Unlike
        // playRingTone, no 120-second timer is started here; the 45-second timer below stops it.
        if (!MainActivity.playingRingtone) {
            MainActivity.defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
            MainActivity.defaultRingtone = RingtoneManager.getRingtone(
                getApplicationContext(),
                MainActivity.defaultRingtoneUri);
            MainActivity.defaultRingtone.play();
            MainActivity.playingRingtone = true;
        }
        Intent intent = new Intent(this, LockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        // isAppRunning is evaluated separately for each of the two intents.
        intent.putExtra("APP_STATE", isAppRunning());
        intent.putExtra("FALL_BACK", true);
        intent.putExtra("remoteMessage", remoteMessage + "");
        intent.putExtra("NOTIFICATION_ID", PUSH_NOTIFICATION_ID);
        intent.putExtra("callerName", callerName);
        intent.putExtra("callerId", callerId);
        intent.putExtra("callSource", callSource);

        // This uses request code 1 and targets LockScreenActivity, so it stays apart from
        // fullScreenPendingIntent. The platform matches PendingIntents while ignoring extras, so
        // it can coincide with an earlier call's: FLAG_UPDATE_CURRENT puts this call's extras in it.
        PendingIntent pIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        PendingIntent resultPendingIntent = MainActivity.getActionIntent(1, msgUri, this);
        PendingIntent rejectedresultPendingIntent = MainActivity.getRejectedActionIntent(1, rejectedmsgUri, this);

        NotificationCompat.Action actionreject =
            new NotificationCompat.Action.Builder(R.drawable.rjt_btn, getActionText("Decline", android.R.color.holo_red_light), rejectedresultPendingIntent).build();

        NotificationCompat.Action actionAccept =
            new NotificationCompat.Action.Builder(R.drawable.acpt_btn, getActionText("Answer", android.R.color.holo_green_light), resultPendingIntent).build();


        // Launched as the full-screen intent. It carries the same extras as the content intent
        // except callSource, and uses request code 0.
        Intent fullScreenIntent = new Intent(getApplicationContext(), LockScreenActivity.class);
        fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fullScreenIntent.putExtra("APP_STATE", isAppRunning());
        fullScreenIntent.putExtra("FALL_BACK", true);
        fullScreenIntent.putExtra("NOTIFICATION_ID", PUSH_NOTIFICATION_ID);
        fullScreenIntent.putExtra("remoteMessage", remoteMessage + "");
        fullScreenIntent.putExtra("callerName", callerName);
        fullScreenIntent.putExtra("callerId", callerId);

        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this, 0,
            fullScreenIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Names fcm_call_channel, which is created below before notify runs. Ongoing keeps the
        // notification from being swiped away, while auto-cancel removes it on tap.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "fcm_call_channel")
            .setContentTitle(title)
            .setContentText(callDesc)

            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL)

            .setAutoCancel(true)
            .addAction(actionreject)
            .addAction(actionAccept)
            .setContentIntent(pIntent)
            .setDefaults(Notification.DEFAULT_VIBRATE)
            .setFullScreenIntent(fullScreenPendingIntent, true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setOngoing(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "fcm_call_channel";
            // IMPORTANCE_MAX lets the call notification interrupt the user as a heads-up.
            NotificationChannel channel = new NotificationChannel(
                channelId,
                "Incoming Call",
                NotificationManager.IMPORTANCE_MAX);

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
            channel.setDescription(callDesc);
            channel.enableLights(true);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
        // Dismiss the call notification and stop ringing after 45 seconds
        final int timerGeneration = callTimerGeneration.incrementAndGet();
        // After 45 seconds, the thread returns quietly if a newer call has since taken the
        // generation. Otherwise it cancels every notification of the app, including ordinary
        // pushes, and stops the ringtone. For example, call A takes generation 1 and call B
        // arrives 20 seconds later with generation 2. A's thread wakes at 45 seconds, sees 2, and
        // returns; B's thread acts at 65 seconds.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(45000);
                    if (timerGeneration != callTimerGeneration.get()) {
                        return;
                    }
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    final Intent intent = new Intent("fireRingtone");
                    intent.putExtra("action", "stopRingtone");
                    stopRingTone();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        thread.start();

        // Posted under the fixed id 1, so a new call replaces the previous call notification
        // instead of adding a second one.
        notificationManager.notify(PUSH_NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // The parent library handles the message first; the custom routing below runs after it.
        super.onMessageReceived(remoteMessage);

        if (remoteMessage.getData() != null && remoteMessage.getData().get("platform") != null) {
            // All four conditions must hold: platform twilio, screenId NUTRITION, mode video, and
            // the app judged in the background by isAppIsInBackground.
            if ("twilio".equals(remoteMessage.getData().get("platform")) && "NUTRITION".equals(
                remoteMessage.getData().get("screenId")
            ) && "video".equals(remoteMessage.getData().get("mode")) && isAppIsInBackground()) {
                try {
                    sendNotificationForExpert(remoteMessage);
                } catch (Exception ex) {
                    Log.e("onMessageReceived error", ex.getMessage() + "\n" + ex.toString());
                }
            } else {
                // Uses the library's foreground check rather than isAppIsInBackground. Ringtone
                // control messages are ignored while the app is in the foreground.
                if (!SharedUtils.isAppInForeground(getApplicationContext())) {
                    if ("twilio".equals(remoteMessage.getData().get("platform")) && "startRingtone".equals(remoteMessage.getData().get("action"))) {
                        Intent intentStartRingtone = new Intent("fireRingtone");
                        intentStartRingtone.putExtra("action", "startRingtone");
                        playRingTone();
                    }
                    if ("twilio".equals(remoteMessage.getData().get("platform")) && "stopRingtone".equals(remoteMessage.getData().get("action"))) {
                        Intent intentSendClearSignal = new Intent("fireRingtone");
                        intentSendClearSignal.putExtra("action", "stopRingtone");
                        stopRingTone();
                        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        // Clears every notification of the app, including an ongoing call
                        // notification.
                        notificationManager.cancelAll();
                    }
                }
            }
        } else {
            // With source chatbot, a notification is shown only when the app is in the background.
            // Otherwise it is shown only when Constants.SCREEN_NAME is neither CustomerConnect nor
            // Ameliachat (ignoring case) and the data has no schedule key. For example,
            // SCREEN_NAME "ameliachat" suppresses it.
            if ((remoteMessage.getData() != null && remoteMessage.getData().get("source") != null && remoteMessage.getData().get("source").equals("chatbot")) ? isAppIsInBackground() && "chatbot".equals(remoteMessage.getData().get("source")) : !"CustomerConnect".equalsIgnoreCase(Constants.SCREEN_NAME) && !"Ameliachat".equalsIgnoreCase(Constants.SCREEN_NAME) && remoteMessage.getData().get("schedule") == null) {
                sendNotification(remoteMessage);
            }
        }
    }


    public void playRingTone() {
        // Guarded by the shared flag, so repeated start messages neither stack ringtones nor start
        // extra timers.
        if (!MainActivity.playingRingtone) {
            MainActivity.defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
            MainActivity.defaultRingtone = RingtoneManager.getRingtone(
                getApplicationContext(),
                MainActivity.defaultRingtoneUri);
            MainActivity.defaultRingtone.play();
            MainActivity.playingRingtone = true;
            // stopRingTone does not bump the generation, so the check below is what lets a
            // restarted ringtone outlive an older timer. For example, play at 0 seconds takes
            // generation 1, a stop comes at 30 seconds, and play at 40 seconds takes generation 2.
            // The first timer wakes at 120 seconds and returns; the second acts at 160 seconds.
            final int timerGeneration = ringtoneTimerGeneration.incrementAndGet();
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(120000);
                        if (timerGeneration != ringtoneTimerGeneration.get()) {
                            return;
                        }
                        // Clears all of the app's notifications before stopping the sound.
                        NotificationManagerCompat.from(getApplicationContext()).cancelAll();
                        stopRingTone();

                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Stops only when a ringtone exists and the flag is set, so extra calls do nothing. Clearing
     * the flag makes the next play fetch a fresh Ringtone.
     */
    public void stopRingTone() {
        if (MainActivity.defaultRingtone != null && MainActivity.playingRingtone) {
            MainActivity.defaultRingtone.stop();
            MainActivity.playingRingtone = false;
        }

    }
}
