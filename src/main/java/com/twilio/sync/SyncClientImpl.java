/*
 * Java side of a Sync client whose work runs in native code. create loads the native libraries,
 * and the private constructor gathers client metadata, a PEM certificate bundle and shared
 * preferences, then hands them to nativeInit, whose handle is kept in nativeHandle. Open and token
 * calls go to native methods after checkDisposed, and setListener wraps the connection listener so
 * its events are posted to a Handler. Two Application hooks share wasBackgrounded: the memory-trim
 * hook sets it, and the activity hook clears it and calls reconnect. dispose, reached directly or
 * through shutdown, unregisters both hooks and releases the native side, after which every method
 * guarded by checkDisposed throws.
 */
package com.twilio.sync;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.twilio.sync.internal.HandlerUtil;
import com.twilio.sync.internal.LibLoader;
import com.twilio.sync.internal.Logger;
import com.twilio.sync.internal.SuccessListenerForwarder;
import com.twilio.sync.internal.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SyncClientImpl implements SyncClient, Disposable {
    private static final Logger logger = Logger.getLogger(SyncClientImpl.class);
    /**
     * Set by dispose; checkDisposed then rejects further calls, and checkForegrounded stops
     * calling reconnect.
     */
    private boolean isDisposed = false;
    /**
     * Holds the SyncClientListenerForwarder built by setListener, not the caller's listener
     * itself.
     */
    private SyncClient.SyncClientListener listener = null;
    /**
     * Both hooks are registered in the constructor and set to null once dispose or shutdown
     * unregisters them.
     */
    private LifecycleListener lifecycleListener;
    private LifecycleListener2 lifecycleListener2;
    /**
     * Handle returned by nativeInit; dispose sets it to 0, and a 0 from nativeInit makes the
     * constructor throw.
     */
    private long nativeHandle;
    /**
     * Set when the UI is hidden; the next activity create, start or resume clears it and triggers
     * reconnect.
     */
    private boolean wasBackgrounded = false;

    private native void nativeDispose();

    /**
     * Returns the native handle, and the constructor treats 0 as failure. Arguments in order:
     * wsUrl, region, SDK version, metadata, preferences, PEM bundle, result listener.
     */
    private native long nativeInit(String str, String str2, String str3, ClientMetadata clientMetadata, SharedPreferences sharedPreferences, String str4, SuccessListener<SyncClient> successListener);

    private native void nativeOpenDocument(SyncOptions syncOptions, SyncDocumentObserver syncDocumentObserver, SuccessListener<SyncDocument> successListener);

    private native void nativeOpenList(SyncOptions syncOptions, SyncListObserver syncListObserver, SuccessListener<SyncList> successListener);

    private native void nativeOpenMap(SyncOptions syncOptions, SyncMapObserver syncMapObserver, SuccessListener<SyncMap> successListener);

    private native void nativeOpenStream(SyncOptions syncOptions, SyncStreamObserver syncStreamObserver, SuccessListener<SyncStream> successListener);

    private native void nativeSetListener(SyncClient.SyncClientListener syncClientListener);

    private static native void nativeSetLogLevel(int i);

    private native void nativeShutdown();

    private native void nativeUpdateToken(String str, SuccessListener<Void> successListener);

    /**
     * Called by checkForegrounded when an activity comes back after the UI was hidden.
     */
    private native void reconnect();

    private native void simulateCrash(int i);

    /**
     * Checks its arguments in the order context, wsUrl, properties, listener, throwing
     * IllegalStateException for the first null one; wsUrl receives the string SyncFacade.create
     * calls token. create keeps no reference to the new instance.
     */
    private SyncClientImpl(Context context, String wsUrl, SyncClient.Properties properties, SuccessListener<SyncClient> listener) {
        if (context == null) {
            throw new IllegalStateException("Context cannot be null in SyncClient constructor");
        } else if (wsUrl == null) {
            throw new IllegalStateException("Token cannot be null in SyncClient constructor");
        } else if (properties == null) {
            throw new IllegalStateException("Properties cannot be null in SyncClient constructor");
        } else if (listener != null) {
            // Preferences file named after the application package, mode 0 (MODE_PRIVATE), passed
            // on to nativeInit.
            SharedPreferences prefs = context.getSharedPreferences(context.getApplicationContext().getPackageName(), 0);
            // The application context must be an Application, because both lifecycle hooks
            // register on it.
            Application application = (Application) context.getApplicationContext();
            String storeCaCerts = readCertificateStore(context, properties);
            ClientMetadata clientMetadata = new ClientMetadata();
            // Defaults come from the package; the sysProps entries "app" and "appv" replace them
            // below when they are non-null.
            clientMetadata.app = Utils.getAppName(context);
            clientMetadata.appv = Utils.getAppVersion(context);
            // Only PropertiesImpl carries sysProps, so with any other Properties env and envv stay
            // null. Example: after builder._sysPropSet("appv", "2.0"), clientMetadata.appv is
            // "2.0" whatever the package version is.
            if (properties instanceof PropertiesImpl) {
                PropertiesImpl propertiesImpl = (PropertiesImpl) properties;
                clientMetadata.env = propertiesImpl._sysPropGet("env");
                clientMetadata.envv = propertiesImpl._sysPropGet("envv");
                String _app = propertiesImpl._sysPropGet("app");
                if (_app != null) {
                    clientMetadata.app = _app;
                }
                String _appv = propertiesImpl._sysPropGet("appv");
                if (_appv != null) {
                    clientMetadata.appv = _appv;
                }
            }
            clientMetadata.os = "Android";
            clientMetadata.osv = Build.VERSION.RELEASE;
            clientMetadata.osa = System.getProperty("os.arch");
            clientMetadata.dev = Utils.getDeviceName();
            clientMetadata.devv = Utils.getDeviceManufacturer();
            clientMetadata.devt = Utils.getDeviceType();
            clientMetadata.sdk = "Android";
            clientMetadata.sdkv = getSdkVersion();
            // These Build fields are only logged at debug level; none of them goes into
            // clientMetadata.
            logger.d("BOARD " + Build.BOARD);
            logger.d("BRAND " + Build.BRAND);
            logger.d("DEVICE " + Build.DEVICE);
            logger.d("DISPLAY " + Build.DISPLAY);
            logger.d("FINGERPRINT " + Build.FINGERPRINT);
            logger.d("HARDWARE " + Build.HARDWARE);
            logger.d("MANUFACTURER " + Build.MANUFACTURER);
            logger.d("MODEL " + Build.MODEL);
            logger.d("PRODUCT " + Build.PRODUCT);
            // Both hooks are registered before nativeInit, so the failure branch below has to
            // unregister them, or they would stay registered after the constructor throws.
            this.lifecycleListener = new LifecycleListener(application);
            this.lifecycleListener2 = new LifecycleListener2(application);
            // Region comes from properties; a PropertiesImpl from BuilderImpl defaults it to
            // "us1".
            this.nativeHandle = nativeInit(wsUrl, properties.getRegion(), getSdkVersion(), clientMetadata, prefs, storeCaCerts, listener);
            if (this.nativeHandle == 0) {
                this.lifecycleListener.unregister();
                this.lifecycleListener2.unregister();
                throw new IllegalStateException("Native init failed for com.twilio.sync.SyncClient");
            }
        } else {
            throw new IllegalStateException("Listener cannot be null in SyncClient constructor");
        }
    }

    /**
     * Returns a PEM bundle. With deferCA set, it collects the accepted issuers of the platform's
     * default X509 trust managers (init with a null KeyStore selects the system store) and
     * PEM-encodes each one. Otherwise, or when that finds nothing or throws, it reads the bundled
     * rootcert resource through fallbackCopy. Example: deferCA false gives the rootcert text, and
     * deferCA true with 150 system CAs gives 150 BEGIN/END blocks.
     */
    private String readCertificateStore(Context context, SyncClient.Properties properties) {
        StringBuilder builder = new StringBuilder();
        // Set when the trust-manager lookup throws, which forces the fallback below.
        boolean copyToString = false;
        ArrayList<X509Certificate> certs = new ArrayList<>();
        if (properties.getDeferCA()) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
                factory.init((KeyStore) null);
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    X509TrustManager trustStore = (X509TrustManager) trustManager;
                    if (trustStore != null) {
                        certs.addAll(Arrays.asList(trustStore.getAcceptedIssuers()));
                    }
                }
            } catch (NoSuchAlgorithmException e) {
                copyToString = true;
            } catch (KeyStoreException e2) {
                copyToString = true;
            }
        }
        try {
            // The fallback is taken in three cases: no certificates were found, the lookup failed,
            // or deferCA is off.
            if (certs.size() == 0 || copyToString || !properties.getDeferCA()) {
                builder = fallbackCopy(context);
            } else {
                try {
                    for (X509Certificate cert : certs) {
                        // Base64 flag 0 is DEFAULT, which wraps lines and ends the output with a
                        // newline, so the END marker lands on its own line.
                        builder.append("\n-----BEGIN CERTIFICATE-----\n" + Base64.encodeToString(cert.getEncoded(), 0) + "-----END CERTIFICATE-----\n");
                    }
                } catch (CertificateEncodingException e3) {
                    Log.e("ChatClient", "SSL CA store error - fallback to default", e3);
                    // Reassigning builder drops any blocks already appended, so the result is
                    // platform certificates or the rootcert text, not a mix of both.
                    builder = fallbackCopy(context);
                }
            }
        } catch (IOException e4) {
            // The error is only logged and the method still returns; the result is empty when
            // fallbackCopy was the first thing tried.
            logger.e("Unable to install SSL certificate - connections will fail");
        }
        return builder.toString();
    }

    /**
     * Reads the raw resource named rootcert, looked up by name in the app's package, as UTF-8 text
     * in 4096-char chunks until read returns -1. The finally block closes the stream whether
     * reading ends normally or throws.
     */
    private StringBuilder fallbackCopy(Context context) throws IOException {
        InputStream caCertIn = context.getResources().openRawResource(context.getResources().getIdentifier("rootcert", "raw", context.getPackageName()));
        StringBuilder caCertBytes = new StringBuilder();
        try {
            char[] buffer = new char[4096];
            Reader caCertReader = new InputStreamReader(caCertIn, "UTF-8");
            while (true) {
                int count = caCertReader.read(buffer, 0, 4096);
                if (count < 0) {
                    return caCertBytes;
                }
                caCertBytes.append(buffer, 0, count);
            }
        } finally {
            caCertIn.close();
        }
    }

    /**
     * Guard at the top of most public methods; the message names the call, e.g. "Attempt to use a
     * disposed object in SyncClient#openMap".
     */
    private void checkDisposed(String method) {
        if (this.isDisposed) {
            throw new IllegalStateException("Attempt to use a disposed object in SyncClient#" + method);
        }
    }

    /**
     * Unregisters any hooks still held, releases native state, then marks the object disposed, so
     * a second call throws from checkDisposed. The null checks let shutdown, which has already
     * unregistered and nulled both hooks, call dispose without unregistering them twice.
     */
    @Override // com.twilio.sync.Disposable
    public void dispose() {
        checkDisposed("dispose");
        if (this.lifecycleListener != null) {
            this.lifecycleListener.unregister();
            this.lifecycleListener = null;
        }
        if (this.lifecycleListener2 != null) {
            this.lifecycleListener2.unregister();
            this.lifecycleListener2 = null;
        }
        nativeDispose();
        this.nativeHandle = 0;
        this.isDisposed = true;
    }

    /**
     * Same pattern as openList, openMap and openStream: check disposal, then pass options and
     * observer unchanged and the result listener wrapped in SuccessListenerForwarder to the
     * matching native call.
     */
    @Override // com.twilio.sync.SyncClient
    public void openDocument(SyncOptions options, SyncDocumentObserver observer, SuccessListener<SyncDocument> listener) {
        checkDisposed("openDocument");
        nativeOpenDocument(options, observer, new SuccessListenerForwarder<>(listener));
    }

    @Override // com.twilio.sync.SyncClient
    public void openList(SyncOptions options, SyncListObserver observer, SuccessListener<SyncList> listener) {
        checkDisposed("openList");
        nativeOpenList(options, observer, new SuccessListenerForwarder<>(listener));
    }

    @Override // com.twilio.sync.SyncClient
    public void openMap(SyncOptions options, SyncMapObserver observer, SuccessListener<SyncMap> listener) {
        checkDisposed("openMap");
        nativeOpenMap(options, observer, new SuccessListenerForwarder<>(listener));
    }

    @Override // com.twilio.sync.SyncClient
    public void openStream(SyncOptions options, SyncStreamObserver observer, SuccessListener<SyncStream> listener) {
        checkDisposed("openStream");
        nativeOpenStream(options, observer, new SuccessListenerForwarder<>(listener));
    }

    /**
     * A forwarder is built even for a null listener, and its posted tasks skip a null target. The
     * current state then goes to l at once, on the calling thread, so a new listener does not have
     * to wait for the next change.
     */
    @Override // com.twilio.sync.SyncClient
    public void setListener(SyncClient.SyncClientListener l) {
        this.listener = new SyncClientListenerForwarder(l);
        nativeSetListener(this.listener);
        if (l != null) {
            l.onConnectionStateChanged(getConnectionState());
        }
    }

    @Override // com.twilio.sync.SyncClient
    public void shutdown() {
        checkDisposed("shutdown");
        // The hooks are unregistered and nulled before nativeShutdown, so dispose finds them null
        // and only releases native state; the whole sequence holds this object's monitor.
        synchronized (this) {
            this.lifecycleListener.unregister();
            this.lifecycleListener = null;
            this.lifecycleListener2.unregister();
            this.lifecycleListener2 = null;
            nativeShutdown();
            dispose();
        }
    }

    @Override // com.twilio.sync.SyncClient
    public void updateToken(@NonNull String token, SuccessListener<Void> listener) {
        checkDisposed("updateToken");
        // @NonNull is only an annotation, so both null and an empty string are rejected here with
        // IllegalArgumentException.
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("Error updating token, null or empty token provided");
        }
        nativeUpdateToken(token, listener);
    }

    /**
     * Implemented natively; setListener calls it to send the current state straight to a new
     * listener.
     */
    @Override // com.twilio.sync.SyncClient
    public native SyncClient.ConnectionState getConnectionState();

    /**
     * Relays native connection events to the caller's listener through a Handler from HandlerUtil,
     * so each event runs later as a posted task rather than on the thread that reported it. Each
     * task reads listener when it runs and skips null.
     */
    private class SyncClientListenerForwarder implements SyncClient.SyncClientListener {
        final Handler handler;
        final SyncClient.SyncClientListener listener;

        SyncClientListenerForwarder(SyncClient.SyncClientListener l) {
            this.handler = HandlerUtil.setupListenerHandler();
            this.listener = l;
        }

        @Override // com.twilio.sync.SyncClient.SyncClientListener
        public void onConnectionStateChanged(final SyncClient.ConnectionState newState) {
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    SyncClient.SyncClientListener l = SyncClientListenerForwarder.this.listener;
                    if (l != null) {
                        l.onConnectionStateChanged(newState);
                    }
                }
            });
        }

        @Override // com.twilio.sync.SyncClient.SyncClientListener
        public void onTokenAboutToExpire() {
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    SyncClient.SyncClientListener l = SyncClientListenerForwarder.this.listener;
                    if (l != null) {
                        l.onTokenAboutToExpire();
                    }
                }
            });
        }

        @Override // com.twilio.sync.SyncClient.SyncClientListener
        public void onTokenExpired() {
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    SyncClient.SyncClientListener l = SyncClientListenerForwarder.this.listener;
                    if (l != null) {
                        l.onTokenExpired();
                    }
                }
            });
        }
    }

    /**
     * Activity half of foreground detection: creating, starting or resuming any activity calls
     * checkForegrounded, and the other callbacks do nothing.
     */
    private final class LifecycleListener implements Application.ActivityLifecycleCallbacks {
        private Application application;

        LifecycleListener(Application application2) {
            this.application = application2;
            application2.registerActivityLifecycleCallbacks(this);
            SyncClientImpl.logger.d("Subscribed to ActivityLifecycleCallbacks");
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            checkForegrounded();
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
            checkForegrounded();
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityStarted(Activity activity) {
            checkForegrounded();
        }

        public void onActivityStopped(Activity activity) {
        }

        /**
         * Clears application after unregistering; dispose and shutdown null their reference right
         * after calling this, so each instance is unregistered once.
         */
        void unregister() {
            this.application.unregisterActivityLifecycleCallbacks(this);
            this.application = null;
            SyncClientImpl.logger.d("Unsubscribed from ActivityLifecycleCallbacks");
        }

        /**
         * Reconnects at most once per background period, because the flag is cleared before
         * reconnect. Example: the UI is hidden (trim level 20), so wasBackgrounded becomes true;
         * on return onActivityStarted reconnects, and the following onActivityResumed finds the
         * flag false and does nothing.
         */
        private void checkForegrounded() {
            if (SyncClientImpl.this.wasBackgrounded && !SyncClientImpl.this.isDisposed) {
                SyncClientImpl.logger.d("Application foregrounded");
                SyncClientImpl.this.wasBackgrounded = false;
                SyncClientImpl.this.reconnect();
            }
        }
    }

    /**
     * Background half of foreground detection: registers for component callbacks on the
     * Application and reacts only to one trim level.
     */
    private final class LifecycleListener2 implements ComponentCallbacks2 {
        private Application application;

        LifecycleListener2(Application application2) {
            this.application = application2;
            application2.registerComponentCallbacks(this);
            SyncClientImpl.logger.d("Subscribed to ComponentCallbacks2");
        }

        public void onConfigurationChanged(Configuration newConfig) {
        }

        public void onLowMemory() {
        }

        public void onTrimMemory(int level) {
            // 20 is TRIM_MEMORY_UI_HIDDEN: the app's UI went to the background
            if (level == 20) {
                SyncClientImpl.this.wasBackgrounded = true;
                SyncClientImpl.logger.d("Application backgrounded");
            }
        }

        void unregister() {
            this.application.unregisterComponentCallbacks(this);
            this.application = null;
            SyncClientImpl.logger.d("Unsubscribed from ComponentCallbacks2");
        }
    }

    /**
     * Sets the log level to 4 for the single logger.i call, then restores the caller's level;
     * synchronized so two concurrent calls cannot interleave the save and the restore.
     */
    public static synchronized void dumpSdkVersion() {
        int currentLevel = Logger.getLogLevel();
        Logger.setLogLevel(4);
        logger.i("Twilio Sync SDK version " + getSdkVersion());
        Logger.setLogLevel(currentLevel);
    }

    /**
     * Order matters: the native libraries are loaded with the context before any native call, the
     * version is logged, the Java log level is copied to native code, and only then is the client
     * built. The listener is wrapped before it reaches the constructor, so the constructor's null
     * check tests the forwarder rather than the caller's listener.
     */
    public static void create(@NonNull Context context, String wsUri, SyncClient.Properties properties, SuccessListener<SyncClient> listener) {
        LibLoader.loadNativeLibraries(context);
        dumpSdkVersion();
        nativeSetLogLevel(Logger.getLogLevel());
        new SyncClientImpl(context, wsUri, properties, new SuccessListenerForwarder<>(listener));
    }

    /**
     * Sets the Java level first, then loads the native libraries with the no-context overload, so
     * nativeSetLogLevel can run before any client has been created.
     */
    public static void setLogLevel(int level) {
        Logger.setLogLevel(level);
        LibLoader.loadNativeLibraries();
        nativeSetLogLevel(level);
    }

    /**
     * Plain holder for the strings the constructor collects and passes to nativeInit; fields that
     * are never set stay null, such as env and envv when properties is not a PropertiesImpl.
     */
    private static class ClientMetadata {
        public String app;
        public String appv;
        public String dev;
        public String devt;
        public String devv;
        public String env;
        public String envv;
        public String os;
        public String osa;
        public String osv;
        public String sdk;
        public String sdkv;

        public String getApp() {
            return this.app;
        }

        public String getAppv() {
            return this.appv;
        }

        public String getDev() {
            return this.dev;
        }

        public String getDevt() {
            return this.devt;
        }

        public String getDevv() {
            return this.devv;
        }

        public String getEnv() {
            return this.env;
        }

        public String getEnvv() {
            return this.envv;
        }

        public String getOs() {
            return this.os;
        }

        public String getOsa() {
            return this.osa;
        }

        public String getOsv() {
            return this.osv;
        }

        public String getSdk() {
            return this.sdk;
        }

        public String getSdkv() {
            return this.sdkv;
        }
    }

    /**
     * Properties made of a region, the deferCA flag (platform trust store or bundled rootcert, see
     * readCertificateStore), and a string map of extra settings that the SyncClientImpl
     * constructor reads by key.
     */
    public static class PropertiesImpl implements SyncClient.Properties {
        private final boolean deferCA;
        private String region;
        private final Map<String, String> sysProps;

        protected PropertiesImpl(String region2, boolean deferCA2, Map<String, String> sysProps2) {
            this.region = region2;
            this.deferCA = deferCA2;
            this.sysProps = sysProps2;
        }

        /**
         * Defaults: region "us1", deferCA false, and an empty sysProps map.
         */
        public static class BuilderImpl implements SyncClient.Properties.Builder {
            private boolean deferCA;
            private String region;
            private Map<String, String> sysProps;

            public BuilderImpl() {
                this.region = "us1";
                this.deferCA = false;
                this.sysProps = new HashMap<>();
            }

            /**
             * A later put with the same key replaces the earlier value.
             */
            public void _sysPropSet(String key, String value) {
                this.sysProps.put(key, value);
            }

            @Override // com.twilio.sync.SyncClient.Properties.Builder
            public SyncClient.Properties.Builder setRegion(String region2) {
                this.region = region2;
                return this;
            }

            @Override // com.twilio.sync.SyncClient.Properties.Builder
            public SyncClient.Properties.Builder setDeferCertificateTrustToPlatform(boolean trust) {
                this.deferCA = trust;
                return this;
            }

            @Override // com.twilio.sync.SyncClient.Properties.Builder
            public SyncClient.Properties createProperties() {
                // The map is passed without copying, so calling _sysPropSet on this builder after
                // createProperties also changes the Properties already created.
                return new PropertiesImpl(this.region, this.deferCA, this.sysProps);
            }
        }

        public static SyncClient.Properties.Builder builder() {
            return new BuilderImpl();
        }

        @Override // com.twilio.sync.SyncClient.Properties
        public String getRegion() {
            return this.region;
        }

        @Override // com.twilio.sync.SyncClient.Properties
        public boolean getDeferCA() {
            return this.deferCA;
        }

        /**
         * Returns null for a key that is absent; the constructor relies on that null to keep its
         * defaults.
         */
        public String _sysPropGet(String key) {
            return this.sysProps.get(key);
        }

        /**
         * Equivalent to builder().createProperties(): region "us1", deferCA false, no sysProps.
         */
        public static SyncClient.Properties defaultProperties() {
            return builder().createProperties();
        }
    }

    /**
     * Fixed string; it is also sent to nativeInit and stored as clientMetadata.sdkv.
     */
    public static String getSdkVersion() {
        return "1.0.3-0123b687";
    }
}
