/*
 * Base type for analytics trackers. The package-private constructor limits subclasses to this
 * package and sets tag to the subclass's simple name.
 */
package com.neo.common.nativelib.minimodules.track;

import com.alibaba.fastjson.JSONObject;

import javax.annotation.Nullable;

public abstract class EventTracker {
    protected final String tag;

    EventTracker() {
        tag = getClass().getSimpleName();
    }

    public abstract void logEvent(String eventName, @Nullable JSONObject data);
}
