package com.neo.common.nativelib.view.nudgebar.listener;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Nudge Bar Dismiss Listener to get notified
 * when  a nudge bar is removed
 *
 */
public interface NudgeBarDismissListener {

    /**
     * Source retention only: lint checks that onDismiss receives one of these five values, but
     * nothing is kept at runtime, so any int can still arrive.
     */
    @IntDef({DismissType.DURATION_COMPLETE,
            DismissType.USER_DISMISS,
            DismissType.USER_ACTION_CLICK,
            DismissType.PROGRAMMATIC_DISMISS,
            DismissType.REPLACE_DISMISS})
    @Retention(RetentionPolicy.SOURCE)
    @interface DismissType {
        int DURATION_COMPLETE = 0;

        int USER_DISMISS = 1;

        int USER_ACTION_CLICK = 2;

        int PROGRAMMATIC_DISMISS = 3;

        int REPLACE_DISMISS = 4;
    }

    /**
     * Called when a nudge bar is dismissed
     *
     */
    void onDismiss(@DismissType int dismissType);
}
