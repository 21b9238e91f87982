/*
 * Sends analytics events through the React Native Firebase analytics module, found through the
 * host's React instance. logEvent converts the data with EvenTrackerUtils and calls the module
 * with a promise whose resolve and reject only log. The module is looked up lazily on first use:
 * find the registered analytics package, create its native modules on the current React context,
 * and keep the analytics module among them.
 */
package com.neo.common.nativelib.minimodules.track;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.neo.common.nativelib.manager.NeoCommonLibManager;

import io.invertase.firebase.analytics.ReactNativeFirebaseAnalyticsModule;
import io.invertase.firebase.analytics.ReactNativeFirebaseAnalyticsPackage;
import io.reactivex.rxjava3.annotations.NonNull;

import java.util.List;

import javax.annotation.Nullable;

public final class FirebaseEventTracker extends EventTracker {

    @Nullable
    private ReactNativeFirebaseAnalyticsModule analyticsModule;

    /**
     * Package-private, so instances come from EventTrackerFactory or other code in this package.
     */
    FirebaseEventTracker() {
    }

    @NonNull
    private ReactNativeFirebaseAnalyticsModule getAnalyticsModule()
            throws TrackerNotFoundException {
        // Double-checked locking, so concurrent first calls build the module once; later calls
        // skip the lock.
        if (analyticsModule == null) {
            synchronized (this) {
                if (analyticsModule == null) {
                    ReactInstanceManager manager = NeoCommonLibManager.reactNativeHost.getReactInstanceManager();
                    ReactNativeFirebaseAnalyticsPackage analyticsPackage =
                            findAnalyticsPackage();
                    // A failed lookup is not cached, so each later logEvent tries the whole lookup
                    // again.
                    if (analyticsPackage == null) {
                        throw new TrackerNotFoundException(
                                "ReactNativeFirebaseAnalyticsPackage is not found");
                    }
                    List<NativeModule> modules = analyticsPackage
                            .createNativeModules((ReactApplicationContext) manager.getCurrentReactContext());
                    for (NativeModule m : modules) {
                        if (m instanceof ReactNativeFirebaseAnalyticsModule) {
                            analyticsModule = (ReactNativeFirebaseAnalyticsModule) m;
                            return analyticsModule;
                        }
                    }
                    throw new TrackerNotFoundException("ReactNativeFirebaseAnalyticsModule is not found 100");
                }
            }
            return analyticsModule;
        }
        return analyticsModule;
    }

    @Nullable
    private ReactNativeFirebaseAnalyticsPackage findAnalyticsPackage() {
        ReactInstanceManager manager = NeoCommonLibManager.reactNativeHost.getReactInstanceManager();
        List<ReactPackage> packages = manager.getPackages();
        // Returns the first registered package of the analytics type, or null when none is
        // registered.
        for (ReactPackage p : packages) {
            if (p instanceof ReactNativeFirebaseAnalyticsPackage) {
                return  (ReactNativeFirebaseAnalyticsPackage) p;
            }
        }
        return null;
    }

    private void onPromiseResolve(Object[] args) {
        Log.d(tag, "promise resolve >>>");
    }

    private void onPromiseReject(Object[] args) {
        Log.d(tag, "promise reject <<<");
    }

    @Override
    public void logEvent(String eventName, @Nullable JSONObject data) {
        Log.d(tag, "logEvent : " + eventName + " , data : " + (data != null ? data.toJSONString() : "null"));
        try {
            getAnalyticsModule().logEvent(eventName, EvenTrackerUtils.toReadableMap(data),
                    new PromiseImpl(
                            this::onPromiseResolve,
                            this::onPromiseReject
                    ));
        } catch (TrackerNotFoundException e) {
            // Lookup failures end here as an error log, so callers of logEvent never receive
            // TrackerNotFoundException.
            Log.e(tag, e.getMessage());
        }
    }

}
