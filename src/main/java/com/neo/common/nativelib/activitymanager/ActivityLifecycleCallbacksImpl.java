/*
 * Tracks activities through Application lifecycle callbacks. Every created activity goes into
 * allActivities. Only those whose canonical class name was not registered through
 * addIgnoredActivity also go into activities, which finishActivities finishes and empties. Resume
 * records the activity in CurrentActivityManager. Starting or destroying one meeting activity
 * class switches ActivityStateManager on or off. Stopping the H5 activity stops location updates
 * when its decor view carries the tag. The ignore check runs only at creation, so a name must be
 * registered before that activity is created.
 */
package com.neo.common.nativelib.activitymanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.neo.common.nativelib.R;
import com.neo.common.nativelib.minimodules.api.RequestLocationUpdatesPlugin;
import com.neo.common.nativelib.minimodules.plugin.api.impl.RequestLocationUpdatesApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
    /**
     * Compared against getCanonicalName, so a nested class must be listed with dots rather than
     * the $ form that getName returns.
     */
    private Set<String> ignoredActivityClasses = new HashSet<>();
    private List<Activity> activities = new ArrayList<>();
    private List<Activity> allActivities = new ArrayList<>();

    private boolean isIgnoredActivity(@NonNull Activity activity) {
        return ignoredActivityClasses.contains(activity.getClass().getCanonicalName());
    }

    public void finishActivities() {
        // Removing through the iterator drops each entry during the loop. An activity that is
        // already finishing is dropped without a second finish call.
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            it.remove();
        }
    }

    /**
     * Forgets every tracked activity without finishing any.
     */
    public void clear() {
        activities.clear();
        allActivities.clear();
    }

    public void addIgnoredActivity(@NonNull String activityClassName) {
        ignoredActivityClasses.add(activityClassName);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (!isIgnoredActivity(activity)) {
            activities.add(activity);
        }
        // Ignored activities are recorded here too, and are removed only when destroyed.
        allActivities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Matches getName, while the ignore check uses getCanonicalName. The two agree for
        // top-level classes.
        if (TextUtils.equals(activity.getClass().getName(), "com.galnotia.pulse.meeting.ui.NeoMeetingActivity")) {
            ActivityStateManager.INSTANCE.setActive(true);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        CurrentActivityManager.getInstance().setTopActivity(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if ("com.alipay.mobile.nebulacore.ui.H5Activity".equals(activity.getClass().getCanonicalName())) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // Anything other than Boolean.TRUE, including a missing tag, leaves location
                    // updates running.
                    Object v = decorView.getTag(R.id.tag_request_location_updates);
                    if (v instanceof Boolean && ((Boolean) v).booleanValue()) {
                        RequestLocationUpdatesPlugin.stopAllUpdates();
                        RequestLocationUpdatesApi.release();
                    }
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        // Do nothing
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Removes by equals. Entries for activities that are never destroyed stay in the list.
        allActivities.remove(activity);
        if (TextUtils.equals(activity.getClass().getName(), "com.galnotia.pulse.meeting.ui.NeoMeetingActivity")) {
            ActivityStateManager.INSTANCE.setActive(false);
        }
        // Removes only the first tracked entry with the same hashCode, then stops. Entries already
        // dropped by finishActivities are simply not found.
        int index = activity.hashCode();
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity a = it.next();
            if (a != null && a.hashCode() == index) {
                it.remove();
                break;
            }
        }
    }
}
