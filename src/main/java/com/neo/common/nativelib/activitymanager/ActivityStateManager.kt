/*
 * Keeps one process-wide active flag, which is changed only through setActive.
 */
package com.neo.common.nativelib.activitymanager

object ActivityStateManager {
    private var isActive = false

    fun setActive(active: Boolean) {
        isActive = active
    }
}
