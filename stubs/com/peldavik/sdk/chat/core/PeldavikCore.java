// Stand-in for the Peldavik chat SDK (not served by any registry): its entry point, with the members the
// project's code calls (named by their use): setup, login with an identity token, the account,
// logout, the device token, its settings and its local data store.
package com.peldavik.sdk.chat.core;

import android.app.Application;

import com.peldavik.sdk.chat.core.data.local.PeldavikDataStore;
import com.peldavik.sdk.chat.core.data.model.NotificationListener;
import com.peldavik.sdk.chat.core.data.model.PeldavikAccount;
import com.peldavik.sdk.chat.core.data.remote.PeldavikPusherApi;
import com.peldavik.sdk.chat.core.data.remote.PeldavikServer;

import org.json.JSONObject;

import rx.Observable;

public class PeldavikCore {

    /** The SDK's settings. */
    public static class Config {
        private boolean enableFcmPushNotification;
        private boolean debug;
        private NotificationListener notificationListener;

        public Config setEnableFcmPushNotification(boolean enableFcmPushNotification) {
            this.enableFcmPushNotification = enableFcmPushNotification;
            return this;
        }

        public Config setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Config setNotificationListener(NotificationListener notificationListener) {
            this.notificationListener = notificationListener;
            return this;
        }

        public boolean isEnableFcmPushNotification() { return enableFcmPushNotification; }
        public boolean isDebug() { return debug; }
        public NotificationListener getNotificationListener() { return notificationListener; }
    }

    private static final Config CONFIG = new Config();
    private static final PeldavikDataStore DATA_STORE = new PeldavikDataStore();
    private static Application apps;
    private static String appId;
    private static String baseUrl;
    private static String mqttBrokerUrl;
    private static long heartBeatInterval;
    private static JSONObject customHeaders;
    private static volatile PeldavikAccount account;

    public static void setup(Application application, String appId, String baseUrl, String mqttBrokerUrl, String brokerLbUrl) {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("app id is empty");
        apps = application;
        PeldavikCore.appId = appId;
        PeldavikCore.baseUrl = baseUrl;
        PeldavikCore.mqttBrokerUrl = mqttBrokerUrl;
        PeldavikServer.getInstance().setStorage(application.getFilesDir());
    }

    public static Application getApps() { return apps; }
    public static String getAppId() { return appId; }

    public static void setHeartBeatInterval(long interval) { heartBeatInterval = interval; }

    public static Config getConfig() { return CONFIG; }

    public static PeldavikDataStore getDataStore() { return DATA_STORE; }

    public static boolean isLoggedIn() { return account != null; }

    public static PeldavikAccount getAccount() { return account; }

    public static Observable<PeldavikAccount> loginWithIdentityToken(String identityToken) {
        return Observable.fromCallable(() -> {
            if (apps == null) throw new IllegalStateException("Peldavik is not set up");
            PeldavikAccount result = PeldavikServer.getInstance().login(identityToken);
            account = result;
            PeldavikPusherApi.getInstance().connect();
            return result;
        });
    }

    public static void registerDeviceToken(String deviceToken) {
        if (account == null) throw new IllegalStateException("not logged in");
        PeldavikServer.getInstance().registerDeviceToken(account.getToken(), deviceToken);
    }

    public static void setCustomHeaders(JSONObject headers) { customHeaders = headers; }

    public static void logout() {
        PeldavikAccount current = account;
        account = null;
        if (current != null) PeldavikServer.getInstance().logout(current.getToken());
        PeldavikPusherApi.getInstance().disconnect();
        DATA_STORE.clear();
    }
}
