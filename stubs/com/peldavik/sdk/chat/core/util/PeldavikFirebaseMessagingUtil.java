// Stand-in for the Peldavik chat SDK (not served by any registry): takes a push message the SDK's
// server sent ("peldavik_sdk" data with the comment JSON under "payload") and hands the comment
// it to the app's NotificationListener. Other pushes are not its own and give false.
package com.peldavik.sdk.chat.core.util;

import com.google.firebase.messaging.RemoteMessage;
import com.peldavik.sdk.chat.core.PeldavikCore;
import com.peldavik.sdk.chat.core.data.model.NotificationListener;
import com.peldavik.sdk.chat.core.data.model.PeldavikComment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class PeldavikFirebaseMessagingUtil {

    public static boolean handleMessage(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (!data.containsKey("peldavik_sdk") || !data.containsKey("payload")) return false;
        PeldavikComment comment;
        try {
            comment = PeldavikComment.fromJson(new JSONObject(data.get("payload")));
        } catch (JSONException e) {
            PeldavikErrorLogger.log(e);
            return false;
        }
        if (!PeldavikCore.isLoggedIn()) return true;
        NotificationListener listener = PeldavikCore.getConfig().getNotificationListener();
        if (listener != null) listener.onHandlePushNotification(PeldavikCore.getApps(), comment);
        return true;
    }
}
