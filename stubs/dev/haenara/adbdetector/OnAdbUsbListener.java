/*
 * Stand-in for the ADB/USB detector library (dev.haenara adbdetector), which no registry reachable
 * here serves: the listener told when a USB cable is connected or disconnected.
 */
package dev.haenara.adbdetector;

import android.content.Context;

public interface OnAdbUsbListener {
    void onUsbConnected(Context context);

    void onUsbDisconnected(Context context);
}
