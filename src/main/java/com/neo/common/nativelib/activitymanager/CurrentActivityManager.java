/*
 * Lazily created singleton that holds a weak reference to the activity last passed to
 * setTopActivity, so it never keeps that activity alive. The holder class creates the instance on
 * the first getInstance call. Both getters return null if nothing was set or the activity was
 * collected.
 */
package com.neo.common.nativelib.activitymanager;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

@Keep
public class CurrentActivityManager {

    @Nullable
    private WeakReference<Activity> currentActivityWeakRef;


    private static class InstanceHolder {
        private static final CurrentActivityManager instance = new CurrentActivityManager();
    }

    public static CurrentActivityManager getInstance() {
        return CurrentActivityManager.InstanceHolder.instance;
    }

    private CurrentActivityManager() {

    }

    @Nullable
    public static Activity getCurrentTopActivity() {
        return getInstance().getTopActivity();
    }

    @Nullable
    public Activity getTopActivity() {
        return currentActivityWeakRef != null ? currentActivityWeakRef.get() : null;
    }

    public void setTopActivity(Activity activity) {
        // Each call replaces the previous reference. Passing null gives a reference whose get
        // returns null.
        currentActivityWeakRef = new WeakReference<>(activity);
    }
}
