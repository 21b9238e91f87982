/*
 * Reports calls whose room close is still unacknowledged: each stored AVCallAckData with a group
 * id is sent as a CLOSE_ROOM action through AgoraConfig's action executor, and records reported as
 * successful are removed from AvCallAckUtils. When offline, the work waits for a connectivity
 * broadcast that restarts it; when records remain while online, an alarm broadcast re-enqueues it
 * after an exponentially growing delay. The retry receiver and its registration flag are changed
 * only under the class lock. AvCallAckUtils.init must have run before work is handled.
 */
package com.quadevel.agorartc.avcall;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.quadevel.agorartc.avcall.agora.model.AVCallAckData;
import com.quadevel.agorartc.avcall.config.AgoraConfig;
import com.quadevel.madura.core.call.models.ActionType;

import java.util.HashSet;
import java.util.List;

public class AvCallDisconnectReportingService extends JobIntentService {

    /**
     * JobIntentService expects the same job id on every enqueue for this service class.
     */
    static final int JOB_ID = 3002;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, AvCallDisconnectReportingService.class, JOB_ID, intent);
    }

    private static boolean isConnectedToNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private static final String EXTRA_RETRIES = "extra_retries";

    /**
     * Starts a fresh run with retry count 0 and unregisters itself after the first broadcast that
     * finds a connection.
     */
    static BroadcastReceiver networkConnectivityListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (isConnectedToNetwork(context)) {
                    start(context);
                    context.getApplicationContext().unregisterReceiver(networkConnectivityListener);
                }
            }
        }
    };

    /**
     * Keeps retryAlarmListener registered at most once and unregistered only while registered.
     */
    private static boolean retryListenerRegistered;

    /**
     * Receives the backoff alarm and enqueues the work with the carried retry count.
     */
    static BroadcastReceiver retryAlarmListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters before enqueueing so a later unfinished run can register it again; the
            // count carried by the alarm intent is passed on unchanged.
            synchronized (AvCallDisconnectReportingService.class) {
                if (retryListenerRegistered) {
                    context.getApplicationContext().unregisterReceiver(retryAlarmListener);
                    retryListenerRegistered = false;
                }
            }
            enqueueWork(context, new Intent(context, AvCallDisconnectReportingService.class)
                    .putExtra(EXTRA_RETRIES, intent.getIntExtra(EXTRA_RETRIES, 0)));
        }
    };

    /**
     * On API 33 and up the receiver is not exported; the retry intent is addressed to this
     * package, so the alarm broadcast still reaches it.
     */
    private static synchronized void registerRetryListener(Context context) {
        if (!retryListenerRegistered) {
            IntentFilter filter = new IntentFilter(retryAction(context));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.getApplicationContext().registerReceiver(retryAlarmListener, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(retryAlarmListener, filter);
            }
            retryListenerRegistered = true;
        }
    }

    /**
     * Prefixed with the package name so the action is distinct per app.
     */
    private static String retryAction(Context context) {
        return context.getPackageName() + ".AV_CALL_DISCONNECT_RETRY";
    }

    private int retryValue(Intent intent) {
        int count = 0;
        if (intent != null) {
            count = intent.getIntExtra(EXTRA_RETRIES, 0);
        }
        return count;
    }

    private void scheduleNextRetry(Intent intent, PendingIntent pendingIntent) {
        //Exponential backoff: 5secs, 10secs, 20secs, ...
        long timeToAdd = (long) Math.pow(2, retryValue(intent)) * 5L * 1000L; //base delay is 5 secs
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP measures time since boot including sleep and wakes the device
        // when the alarm fires.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + timeToAdd,
                pendingIntent);
    }

    public static void start(Context context) {
        enqueueWork(context, new Intent(context, AvCallDisconnectReportingService.class));
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        AvCallAckUtils avCallAckUtils = AvCallAckUtils.getInstance();

        avCallAckUtils.isEnabled();

        List<AVCallAckData> avCallAckDataList = avCallAckUtils.getAvCallAckDataList();
        if (avCallAckDataList == null || avCallAckDataList.isEmpty())
            return;

        // Offline from the start: wait for connectivity rather than an alarm.
        if (!isConnectedToNetwork(this)) {
            getApplicationContext().registerReceiver(networkConnectivityListener, new
                    IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            return;
        }

        HashSet<AVCallAckData.Key> keyHashSet = new HashSet<>();

        // The retry intent carries the incremented count, so the next run doubles the delay;
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for this action so the alarm
        // delivers the new count.
        Intent retryIntent = new Intent(retryAction(this)).setPackage(getPackageName());
        boolean isAckPassed = true;
        int retries = retryValue(intent);
        retries++;
        retryIntent.putExtra(EXTRA_RETRIES, retries);
        Log.d("AvCallDisconnectRptSrv", "Retries: " + retries);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,0, retryIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        for (AVCallAckData avCallAckData :avCallAckDataList) {
            // Stops at the first lost connection, leaving later records unsent for this run.
            if (!isConnectedToNetwork(this)) {
                isAckPassed = false;
                break;
            }
            // Records without a group id are never sent or removed, so they keep counting as
            // pending.
            if (avCallAckData.getGroupId() == null) {
                Log.d("AvCallReportingService", "avCallAckData.getGroupId() is null for room id " + avCallAckData.getRoomId());
            } else {
                Bundle data = new Bundle();
                data.putString("consultation_id", avCallAckData.getGroupId());
                data.putString("room_id", avCallAckData.getRoomId());

                Boolean result = AgoraConfig.INSTANCE.getActionExecutorProtocol()
                        .execute(ActionType.CLOSE_ROOM, data);

                // Only a true result from the executor marks the record as acknowledged.
                if (result) {
                    keyHashSet.add(avCallAckData.getKey());
                }
            }
        }

        if (!keyHashSet.isEmpty()) {
            avCallAckUtils.removeDataSet(keyHashSet);
        }

        // Pending equals stored minus acknowledged: 3 stored with 2 acknowledged leaves 1 and
        // schedules a retry, while 3 of 3 falls through to the cancel.
        if (avCallAckDataList.size() - keyHashSet.size() > 0) {
            // Connection dropped mid-loop: resume through the connectivity receiver instead of the
            // alarm.
            if (!isAckPassed) {
                getApplicationContext().registerReceiver(networkConnectivityListener,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                return;
            }
            //Some acks are still pending, retry later with backoff
            registerRetryListener(this);
            scheduleNextRetry(intent, pendingIntent);
            return;
        }
        // Everything acknowledged: cancel any alarm set for a matching retry broadcast.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
