/*
 * Checked exception for a missing analytics package or module; @Keep keeps the class through code
 * shrinking.
 */
package com.neo.common.nativelib.minimodules.track;

import androidx.annotation.Keep;

@Keep
public class TrackerNotFoundException extends Exception {
    public TrackerNotFoundException(String msg) {
        super(msg);
    }
}
