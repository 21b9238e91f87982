package com.galnotia.pulse;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.galnotia.pulse.library.babylon.activity.AbstractMainActivity;
import com.galnotia.pulse.main.nativemodule.PictureInPicture.RNAndroidPipModule;
import com.galnotia.pulse.nativemodule.common.CommonModule;

/**
 * The launcher: the app's React Native screen and the digital twin's host. It also holds the
 * incoming-call ringtone state shared by the push service, the lock screen and the notification
 * receivers, and builds the call notification's Answer and Decline actions.
 */
public class MainActivity extends AbstractMainActivity {

    /** Call source of a push from the user's own doctor. */
    public static String myDoc = "mydoc";
    public static Uri defaultRingtoneUri;
    public static Ringtone defaultRingtone;
    public static boolean playingRingtone = false;

    private ReactRootView reactRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactRootView = new ReactRootView(this);
        setContentView(reactRootView);
        keepDeepLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        keepDeepLink(intent);
    }

    /** A deep link the screen is opened with (HealthCareApp://..., a call's Answer): JS reads it with getDeepLinkUrl. */
    private static void keepDeepLink(Intent intent) {
        if (intent != null && intent.getData() != null) {
            CommonModule.DEEP_LINK_URL = intent.getData().toString();
        }
    }

    /** Hands picture-in-picture changes to the RNAndroidPip module, which tells JS. */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        RNAndroidPipModule.onHostPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    /** The host's instance manager once the application has made it at start, else null. */
    @Override
    public ReactInstanceManager getReactInstanceManager() {
        ReactNativeHost host = ((ReactApplication) getApplication()).getReactNativeHost();
        return host.hasInstance() ? host.getReactInstanceManager() : null;
    }

    @Override
    public ReactRootView getReactRootView() {
        return reactRootView;
    }

    /** Answer: NotificationAcceptReceiver opens the call's deep link here. */
    public static PendingIntent getActionIntent(int requestCode, Uri data, Context context) {
        Intent intent = new Intent(context, NotificationAcceptReceiver.class).setData(data);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /** Decline: NotificationCancelReceiver stops the ringtone and clears the call notification. */
    public static PendingIntent getRejectedActionIntent(int requestCode, Uri data, Context context) {
        Intent intent = new Intent(context, NotificationCancelReceiver.class).setData(data);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /** Stops the call ringtone if one is playing. */
    public static void stopRingtone() {
        if (defaultRingtone != null && playingRingtone) {
            defaultRingtone.stop();
        }
        playingRingtone = false;
    }
}
