/*
 * Callback that reports a toggle for the item at the given integer position.
 */
package com.galnotia.media.video.listener;

public interface OnToggleListener {
    void onToggle(int position);
}
