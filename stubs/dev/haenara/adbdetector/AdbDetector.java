/*
 * Stand-in for the ADB/USB detector library (dev.haenara adbdetector), which no registry reachable
 * here serves. Only the members the app calls: whether USB debugging is on (the ADB_ENABLED
 * setting) and a listener on the system's USB state broadcast.
 */
package dev.haenara.adbdetector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

public class AdbDetector {

    public static final String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE";
    public static final String EXTRA_CONNECTED = "connected";

    private final Context context;
    private BroadcastReceiver receiver;

    public AdbDetector(Context context) {
        this.context = context;
    }

    public boolean isAdbEnabled() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    public void setOnAdbUsbListener(final OnAdbUsbListener listener) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getBooleanExtra(EXTRA_CONNECTED, false)) {
                    listener.onUsbConnected(c);
                } else {
                    listener.onUsbDisconnected(c);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_USB_STATE);
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
