package com.neo.common.nativelib.view.nudgebar.listener;

/**
 * Nudge Bar Action Click Listener to get notified
 * when user clicks on the action button
 *
 */
public interface NudgeBarActionClickListener {

    /**
     * Called when action is clicked for the specific
     * {@link NudgeBar}
     *
     */
    void onClick();
}
