package com.galnotia.pulse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

/**
 * Decline on the incoming-call notification: stops the ringtone and clears the call notification.
 */
public class NotificationCancelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.stopRingtone();
        NotificationManagerCompat.from(context)
            .cancel(intent.getIntExtra("NOTIFICATION_ID", NotificationAcceptReceiver.CALL_NOTIFICATION_ID));
    }
}
