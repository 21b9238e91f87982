/*
 * Hands out an EventTracker for a type code; both branches build a new FirebaseEventTracker, so
 * every code gives the same kind.
 */
package com.neo.common.nativelib.minimodules.track;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EventTrackerFactory {
    /**
     * Source-only marker with no members; it documents the parameter but restricts no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TrackerType {
    }

    public static EventTracker createTracker(@TrackerType int type) {
        if (type != 0) {
            return new FirebaseEventTracker();
        }
        return new FirebaseEventTracker();
    }
}
