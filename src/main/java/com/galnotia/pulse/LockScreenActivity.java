/*
 * Shows the caller's name taken from the launching intent, and turns each button into a broadcast
 * to the matching call receiver before closing. The broadcast carries the notification id. Through
 * LockScreenActivityInterface the screen can also swap in a new caller's name, close once the call
 * connects, or close and stop the ringtone when connecting fails.
 */
package com.galnotia.pulse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableMap;

/**
 * Full-screen incoming-call screen, shown over the lock screen by the call notification. Answer
 * and Decline go through the same receivers as the notification's actions.
 */
public class LockScreenActivity extends Activity implements LockScreenActivityInterface {

    private TextView callerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowWhenLocked and setTurnScreenOn exist only from API 27, so older releases skip
        // both calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
        setContentView(R.layout.app_activity_lock_screen);
        callerView = findViewById(R.id.app_lock_screen_caller);
        callerView.setText(getIntent().getStringExtra("callerName"));

        final String callerId = getIntent().getStringExtra("callerId");
        final String remoteMessage = getIntent().getStringExtra("remoteMessage");
        findViewById(R.id.app_lock_screen_accept).setOnClickListener(v -> respond(
            NotificationAcceptReceiver.class, "HealthCareApp://?msg=" + remoteMessage + "&hostId:" + callerId));
        findViewById(R.id.app_lock_screen_reject).setOnClickListener(v -> respond(
            NotificationCancelReceiver.class, "HealthCareApp://?RejectedIntent=true&hostId=" + callerId));
    }

    private void respond(Class<?> receiver, String uri) {
        Intent intent = new Intent(this, receiver).setData(Uri.parse(uri));
        // When the launching intent has no id, this falls back to the shared call id 1, so the
        // receiver cancels the default call notification.
        intent.putExtra("NOTIFICATION_ID", getIntent().getIntExtra("NOTIFICATION_ID",
            NotificationAcceptReceiver.CALL_NOTIFICATION_ID));
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onIncoming(ReadableMap details) {
        callerView.setText(details.getString("callerName"));
    }

    @Override
    public void onConnected() {
        finish();
    }

    @Override
    public void onConnectFailure() {
        // Neither receiver runs on this path, so the ringtone is stopped here directly.
        MainActivity.stopRingtone();
        finish();
    }
}
