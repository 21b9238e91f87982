/*
 * Turns FCM data messages into Android notifications and ringtone control. The call path runs
 * through showIncomingCallNotification, which starts the default ringtone, picks answer and
 * decline targets by whether this app's process is in the foreground, and posts one ongoing
 * notification under NotificationAcceptReceiver.CALL_NOTIFICATION_ID. Ringtone state lives in
 * static fields shared by every instance of the service, so start and stop requests carried by
 * separate messages act on the same Ringtone. Timer threads end the ringing after a delay, and
 * sequence counters let a newer call or ringtone make an older timer return without acting.
 */
package com.galnotia.pulse;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.galnotia.pulse.nativemodule.Constants;
import com.google.firebase.messaging.RemoteMessage;

import io.invertase.firebase.common.SharedUtils;
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingService;

import java.util.List;

/**
 * Routes incoming FCM messages. Twilio call messages ring and show a call notification. Chatbot
 * messages show only while the app is in the background. Everything else becomes a plain push
 * unless the current screen (Constants.SCREEN_NAME) or a "schedule" key suppresses it.
 */
public class AppFirebaseMessageService extends ReactNativeFirebaseMessagingService {

    /**
     * Value of the "source" data key that swaps in the doctor wording of the call text; being
     * public static and not final, any code can change it while the app runs.
     */
    public static String doctorSourceTag = "mydoc";

    /**
     * Answer target for the background case: an ACTION_VIEW intent on the deep-link URI that
     * clears and starts a fresh task, carrying the notification id, ACTION_NAME "accept" and the
     * raw message text. Without FLAG_UPDATE_CURRENT, if an equal intent (same action and URI)
     * already has a PendingIntent under request code 0, that one is returned and its older extras
     * are kept.
     */
    public static PendingIntent createAcceptActivityIntent(int notificationId, Uri data,Context mContext,String messageData) {
        Intent intent = new Intent(Intent.ACTION_VIEW, data);
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("NOTIFICATION_ID",notificationId);
        intent.putExtra("ACTION_NAME","accept");
        intent.putExtra("remoteMessage",messageData);

        return PendingIntent.getActivity(mContext,0, intent, PendingIntent.FLAG_IMMUTABLE);

    }

    /**
     * Answer target for the foreground case, a broadcast to NotificationAcceptReceiver with the
     * notification id as request code. The message text is not put in the intent; it is written to
     * the "foregroundMessage" preferences under "remoteMessage", and each call overwrites the
     * previous value.
     */
    public static PendingIntent createAcceptReceiverIntent(int notificationId, Uri data, Context mContext,String messageData) {
        Intent intent = new Intent(mContext,NotificationAcceptReceiver.class);
        intent.putExtra("NOTIFICATION_ID",notificationId);
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("foregroundMessage",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("remoteMessage",messageData);
        editor.apply();
        return PendingIntent.getBroadcast(mContext.getApplicationContext(),
            notificationId,
            intent,
                PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Static so that stopRingtone on any service instance, or a timer thread, stops the sound that
     * another message started.
     */
    public static Uri ringtoneUri;
    public static Ringtone ringtone;
    /**
     * Keeps a second ringtone from starting while one plays; only stopRingtone sets it back to
     * false.
     */
    public static boolean ringtonePlaying = false;
    /**
     * Incremented for each incoming call; a call's timer thread compares the value it captured
     * with this one and returns early if a newer call has come in. volatile lets timer threads see
     * the latest value.
     */
    private static volatile int incomingCallSeq = 0;
    /**
     * Same role as incomingCallSeq, but for the timers started by startRingtone.
     */
    private static volatile int ringtoneSeq = 0;

    /**
     * Colours the whole text with the given colour resource; below API 25 (N_MR1) no span is added
     * and the text keeps its default colour.
     */
    private Spannable buildColoredText(String text, @ColorRes int intColor) {
        SpannableString textSpannable = new SpannableString(text);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            textSpannable.setSpan(new ForegroundColorSpan(getColor(intColor)), 0, textSpannable.length(), 0);
        }
        return textSpannable;
    }

    /**
     * Decline target for the background case: the same receiver as createCancelIntent, plus the
     * string extra isItForeground "false". Both cancel builders use the same component and request
     * code, and extras take no part in matching, so they share one PendingIntent;
     * FLAG_UPDATE_CURRENT makes the latest call's extras win.
     */
    public static PendingIntent createBackgroundCancelIntent(int notificationId, Uri data,Context mContext) {
        Intent intent = new Intent(mContext,NotificationCancelReceiver.class);
        intent.putExtra("isItForeground","false");
        return PendingIntent.getBroadcast(mContext.getApplicationContext(),
                notificationId,
                intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Decline target for the foreground case; it carries no isItForeground extra, and through
     * FLAG_UPDATE_CURRENT on the shared PendingIntent it clears one left by the background
     * variant.
     */
    public static PendingIntent createCancelIntent(int notificationId, Uri data,Context mContext) {
        Intent intent = new Intent(mContext,NotificationCancelReceiver.class);
        return PendingIntent.getBroadcast(mContext.getApplicationContext(),
                notificationId,
                intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Returns false only if some process at IMPORTANCE_FOREGROUND lists this app's package in its
     * pkgList; with no such process, or an empty list, it returns true.
     */
    private boolean isAppInBackground() {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
         if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
             String[] activeProcesses = processInfo.pkgList;
              for(String proInfo : activeProcesses){
                 if(proInfo.equals(getPackageName())) isInBackground=false;
              }
         }
        }
      return isInBackground;
    }

    /**
     * Counts the tasks from getRunningTasks(10), so the count is at most 10, and returns true
     * unless exactly one task came back; zero tasks also gives true. The result becomes the
     * APP_STATE extra of the lock-screen intents.
     */
    private boolean hasMultipleTasks() {
        ActivityManager mngr  = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(10);
        int numActivities = 0;
        for (ActivityManager.RunningTaskInfo task : taskList) {
          numActivities++;
        }
        return !(numActivities == 1);
    }

    /**
     * Notification id: default 1, then channelId if non-empty, then commType if non-empty.
     * Example: channelId "5" and commType "7" give 7. A non-numeric value or a missing
     * notification payload throws into the catch, which logs it, and nothing is shown.
     */
    private void showPushNotification(RemoteMessage remoteMessage){
        NotificationManager mNManager = null;
        mNManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Runs on every push; creating a channel whose id already exists only updates its name
            // and description.
            NotificationChannel mChannel = new NotificationChannel("PUSH_NOTIFY_ID", "PUSH_NOTIFY_NAME", NotificationManager.IMPORTANCE_HIGH);
            if (mNManager != null) {
                mNManager.createNotificationChannel(mChannel);
            }
        }
        try {
            NotificationCompat.Builder builder;
            String channelID = remoteMessage.getData().get("channelId");
            String commTypeid = remoteMessage.getData().get("commType");
            int notify_id = 1;
            if (channelID == null || channelID.length() == 0) {
                notify_id = 1;
            } else {
                notify_id = Integer.parseInt(channelID);
            }
            if (commTypeid != null && commTypeid.length() != 0) {
                notify_id = Integer.parseInt(commTypeid);
            }
            Log.d("PUSH_CHANNEL_ID", "PUSH_CHANNEL_ID getChannelId getData channelId value*********"+" " + channelID);
            Log.d("PUSH_CHANNEL_ID", "PUSH_CHANNEL_ID getChannelId getData notify_id value*********"+" " + notify_id);
            // The builder is made without a channel id; setChannelId below routes it to
            // PUSH_NOTIFY_ID on API 26 and up.
            builder = new NotificationCompat.Builder(getApplicationContext());
            Intent resultIntent = new Intent();
            resultIntent.setClassName(getApplicationContext(), "com.galnotia.pulse.main.MainActivity");
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 and an intent with no extras, so every push reuses the same content
            // PendingIntent, which brings MainActivity forward.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
            // The "" + prefix turns a null title or body into the text "null". The group key is
            // channelID, so pushes with equal channelId values share a group, and each one is also
            // flagged as the group summary.
            builder.setContentTitle("" + remoteMessage.getNotification().getTitle()).setContentIntent(resultPendingIntent).setContentText("" + remoteMessage.getNotification().getBody()).setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.app_ic_launcher).setChannelId("PUSH_NOTIFY_ID").setGroupSummary(true).setGroup(channelID).setDefaults(Notification.DEFAULT_ALL);
            Notification mNotification = builder.build();
            // Auto-cancel is set on the built notification, so tapping it removes it.
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            if (mNManager != null) {
                mNManager.notify(notify_id, mNotification);
            }
        } catch (Exception e) {
            Log.e("PUSH_CHANNEL_ID", "Failed to show push notification", e);
        }
    }

    /**
     * Posts the ongoing call notification: reads the caller fields from the data map, starts
     * ringing, builds the tap, full-screen, answer and decline targets, makes sure the call
     * channel exists, arms a 45 s timeout, and only then calls notify.
     */
    private void showIncomingCallNotification(RemoteMessage remoteMessage) {
        String callerName = remoteMessage.getData().get("caller");
        String callerId=remoteMessage.getData().get("callerId");
        String messageData = remoteMessage.getData().toString();
        String notificationTitle = remoteMessage.getData().get("title");
        String callSource = remoteMessage.getData().get("source");
        String notificationText="Incoming Call from "+callerName;
        // Example: caller "A" with source "mydoc" shows the doctor wording instead of "Incoming
        // Call from A"; a null source keeps the caller text.
        if(callSource!=null && callSource.equals(doctorSourceTag)) {
            notificationText = "Your Doctor is calling you..";
        }
        String acceptUri = "HealthCareApp://?msg="+messageData+"&hostId:"+callerId;
        String rejectUri = "HealthCareApp://?RejectedIntent=true&hostId="+callerId;
        Uri data = Uri.parse(acceptUri);
        Uri rdata = Uri.parse(rejectUri);

        // Starts the default ringtone only if none is playing; unlike startRingtone it arms no 120
        // s timer, because the 45 s timer below ends the ringing on this path.
        if(!ringtonePlaying) {
            ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(),RingtoneManager.TYPE_RINGTONE);
            ringtone =  RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
            ringtone.play();
            ringtonePlaying = true;
        }
        Intent fullScreenIntent = new Intent(this, LockScreenActivity.class);
        fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        fullScreenIntent.putExtra("APP_STATE", hasMultipleTasks());
        fullScreenIntent.putExtra("FALL_BACK", true);
        fullScreenIntent.putExtra("remoteMessage",messageData);
        fullScreenIntent.putExtra("NOTIFICATION_ID",NotificationAcceptReceiver.CALL_NOTIFICATION_ID);
        fullScreenIntent.putExtra("callerName",callerName);
        fullScreenIntent.putExtra("callerId",callerId);
        fullScreenIntent.putExtra("callSource",callSource);
        // Content (tap) target; with FLAG_UPDATE_CURRENT the request-code-0 PendingIntent for
        // LockScreenActivity takes this call's extras.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this, 0,
                fullScreenIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent acceptIntent;
        PendingIntent cancelIntent;
        // In the background, Answer opens the deep link directly and Decline tells the receiver
        // isItForeground is "false"; in the foreground both go to broadcast receivers.
        if(isAppInBackground()) {
            acceptIntent = createAcceptActivityIntent(NotificationAcceptReceiver.CALL_NOTIFICATION_ID,data,this,messageData);
            cancelIntent = createBackgroundCancelIntent(NotificationAcceptReceiver.CALL_NOTIFICATION_ID,rdata,this);
        }else {
            acceptIntent = createAcceptReceiverIntent(NotificationAcceptReceiver.CALL_NOTIFICATION_ID,data,this,messageData);
            cancelIntent = createCancelIntent(NotificationAcceptReceiver.CALL_NOTIFICATION_ID,rdata,this);
        }
        // Decline is added before Answer, so it appears first in the action row.
        NotificationCompat.Action answeraction = new NotificationCompat.Action.Builder(R.drawable.acpt_btn,
                this.buildColoredText("Answer", android.R.color.holo_green_light),
                acceptIntent).build();

        NotificationCompat.Action rejectAction = new NotificationCompat.Action.Builder(R.drawable.rjt_btn,
                this.buildColoredText("Decline", android.R.color.holo_red_light),
                cancelIntent).build();

        Intent fallbackIntent = new Intent(getApplicationContext(), LockScreenActivity.class);
        fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fallbackIntent.putExtra("APP_STATE", this.hasMultipleTasks());
        fallbackIntent.putExtra("FALL_BACK", true);
        fallbackIntent.putExtra("NOTIFICATION_ID",NotificationAcceptReceiver.CALL_NOTIFICATION_ID);
        fallbackIntent.putExtra("remoteMessage", messageData);
        fallbackIntent.putExtra("callerName",callerName);
        fallbackIntent.putExtra("callerId",callerId);
        // Same component and request code 0 as fullScreenPendingIntent, and neither extras nor
        // intent flags take part in matching, so this returns that same PendingIntent, whose
        // extras (callSource included) are the ones delivered.
        PendingIntent fallbackPendingIntent = PendingIntent.getActivity(this, 0,
                fallbackIntent, PendingIntent.FLAG_IMMUTABLE);
        String CHANNEL_ID = "fcm_call_channel";
        // Ongoing, so the user can't swipe it away; auto-cancel removes it when the content is
        // tapped. The channel id takes effect on API 26 and up once the channel below exists, and
        // it is created before notify.
        NotificationCompat.Builder builder = (new NotificationCompat.Builder(this, CHANNEL_ID))
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_CALL)
                .setAutoCancel(true)
                .addAction(rejectAction)
                .addAction(answeraction)
                .setContentIntent(fullScreenPendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setFullScreenIntent(fallbackPendingIntent, true)
                .setSmallIcon(R.mipmap.app_ic_launcher)
                .setOngoing(true);

        NotificationManager mNManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Re-created on every call; for an existing id only the name and the description (this
            // call's text) change, and the settings from the first creation stay.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Incoming Call", NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            mChannel.setDescription(notificationText);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mNManager.createNotificationChannel(mChannel);
        }

        // Stop ringing and clear notifications if the call is not answered in time
        final int callSeq = ++incomingCallSeq;
        // After 45 s the thread cancels every notification of the app, not only the call one, and
        // stops the ringtone. Example: call A at 0 s sets the counter to 1, call B at 20 s sets it
        // to 2; A's timer at 45 s sees 1 ≠ 2 and returns, and B's timer acts at 65 s.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(45000);
                    if (callSeq != incomingCallSeq) return;
                    NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    nManager.cancelAll();
                    Intent rIntent = new Intent("fireRingtone");
                    rIntent.putExtra("action", "stopRingtone");
                    stopRingtone();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // The call notification's id matches the NOTIFICATION_ID extra passed to every accept,
        // decline and lock-screen intent above.
        mNManager.notify(NotificationAcceptReceiver.CALL_NOTIFICATION_ID, builder.build());
    }

    /**
     * Starts the default ringtone unless one is playing and arms a 120 s timer that clears all
     * notifications and stops it. A new sequence value is taken only when ringing actually starts,
     * which needs stopRingtone to have reset the flag first, so a restart makes the earlier timer
     * return early.
     */
    public void startRingtone(){
        if(!ringtonePlaying) {
            ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(),RingtoneManager.TYPE_RINGTONE);
            ringtone =  RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
            ringtone.play();
            ringtonePlaying = true;
            final int seq = ++ringtoneSeq;
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(120000);
                        if (seq != ringtoneSeq) return;
                        NotificationManagerCompat.from(getApplicationContext()).cancelAll();
                        stopRingtone();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Does nothing unless a ringtone exists and the flag says it plays; resetting the flag lets
     * the next start fetch a fresh Ringtone.
     */
    public void stopRingtone(){
        if(null != ringtone && ringtonePlaying){
           ringtone.stop();
            ringtonePlaying = false;
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The superclass handles the message first, so the React Native Firebase handling runs
        // before the native routing below.
        super.onMessageReceived(remoteMessage);

        // Any message with a "platform" key takes this branch and never reaches the push path,
        // even when no inner case matches.
        if(remoteMessage.getData() != null && remoteMessage.getData().get("platform") != null) {
            // A call notification needs all three values (twilio, NUTRITION, video) and is shown
            // whether or not the app is in the foreground.
            if ("twilio".equals(remoteMessage.getData().get("platform")) &&
                "NUTRITION".equals(remoteMessage.getData().get("screenId")) &&
                "video".equals(remoteMessage.getData().get("mode"))) {
                try {
                    showIncomingCallNotification(remoteMessage);
                } catch (Exception e) {
                    Log.e("onMessageReceived error", e.getMessage() + "\n" + e.toString());
                }
            } else if (!SharedUtils.isAppInForeground(getApplicationContext())) {

                if ("twilio".equals(remoteMessage.getData().get("platform")) &&
                        "startRingtone".equals(remoteMessage.getData().get("action"))) {
                    Intent rIntent = new Intent("fireRingtone");
                    rIntent.putExtra("action","startRingtone");
                    startRingtone();
                }

                if("twilio".equals(remoteMessage.getData().get("platform")) &&
                        "stopRingtone".equals(remoteMessage.getData().get("action"))) {
                    Intent rIntent = new Intent("fireRingtone");
                    rIntent.putExtra("action","stopRingtone");
                    stopRingtone();
                    // Stopping also clears every notification of the app, the call notification
                    // included.
                    NotificationManager nManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    nManager.cancelAll();
                }
            }
        }else if(remoteMessage.getData()!=null && remoteMessage.getData().get("source")!=null && remoteMessage.getData().get("source").equals("chatbot") ){
            // Chatbot messages are shown only when the process-importance check finds the app in
            // the background; otherwise they are dropped.
            if (isAppInBackground()){
                if("chatbot".equals(remoteMessage.getData().get("source"))) {
                    showPushNotification(remoteMessage);
                }
            }
        } else if ("CustomerConnect".equalsIgnoreCase(Constants.SCREEN_NAME) || "Ameliachat".equalsIgnoreCase(Constants.SCREEN_NAME) ||
                remoteMessage.getData().get("schedule") !=null){
        } else {
            // Every other message, including one with neither a platform nor a source key, becomes
            // a plain push.
            showPushNotification(remoteMessage);
        }
    }
}
