// Stand-in for the Peldavik chat SDK (not served by any registry): the app's push handler.
package com.peldavik.sdk.chat.core.data.model;

import android.content.Context;

public interface NotificationListener {
    void onHandlePushNotification(Context context, PeldavikComment comment);
}
