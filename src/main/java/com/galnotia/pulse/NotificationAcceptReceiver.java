package com.galnotia.pulse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

/**
 * Answer on the incoming-call notification: stops the ringtone, clears the call notification and
 * opens the call's deep link (HealthCareApp://?msg=...) in MainActivity.
 */
public class NotificationAcceptReceiver extends BroadcastReceiver {

    static final int CALL_NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.stopRingtone();
        NotificationManagerCompat.from(context)
            .cancel(intent.getIntExtra("NOTIFICATION_ID", CALL_NOTIFICATION_ID));
        Intent open = new Intent(Intent.ACTION_VIEW, intent.getData(), context, MainActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        open.putExtra("ACTION_NAME", "accept");
        context.startActivity(open);
    }
}
