/*
 * Receives push-message payloads from React Native as the "Firebase" module and turns each one
 * into a nudge item queued on the nudge bar. The constructor stores the context in a static field
 * so other code can reach it through getReactContextSingleton, and the most recently constructed
 * module overwrites it.
 */
package com.neo.common.nativelib.nativemodule.firebasemodule;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.neo.common.nativelib.activitymanager.CurrentActivityManager;
import com.neo.common.nativelib.view.nudgebar.NudgeBarManager;
import com.neo.common.nativelib.view.nudgebar.NudgeItem;
import com.neo.common.nativelib.view.nudgebar.NudgeNotificationData;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseModule extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactContext;
    public FirebaseModule(@Nullable ReactApplicationContext app) {
        super(app);
        reactContext = app;
    }

    public static ReactApplicationContext getReactContextSingleton() {
        return reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return "Firebase";
    }

    @ReactMethod
    public void receiveFirebaseFCMMessage(String fcmType, String notificationString) {
        // With no top activity the message is discarded, since queueing runs on that activity's UI
        // thread.
        Activity activity = CurrentActivityManager.getInstance().getTopActivity();
        if (activity == null) return;

        try {
            // Expects JSON with a "notification" object; an unparsable string or a missing object
            // throws JSONException, which ends the call with no nudge. Missing fields default to
            // empty strings and false through the opt getters.
            JSONObject data = new JSONObject(notificationString);
            JSONObject notificationObj = data.getJSONObject("notification");

            String id = notificationObj.optString("id");
            String title = notificationObj.optString("title");
            String description = notificationObj.optString("body");
            boolean isCloseButtonAvailable = notificationObj.optBoolean("isShowCloseBtn");

            NudgeNotificationData notification = new NudgeNotificationData(id, title, description, isCloseButtonAvailable, fcmType);
            NudgeItem nudgeItem = new NudgeItem(notificationObj, notification);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NudgeBarManager.enqueueNudge(nudgeItem);
                }
            });


        } catch (JSONException e) {

        }
    }
}
