/*
 * Copies a MotionEvent through MotionEvent.obtain, returning a new event instead of the source.
 */
package com.meltatec.client.android.sdk.wrappers

import android.view.MotionEvent

internal class MotionEventFactory {
    fun create(source: MotionEvent?): MotionEvent = MotionEvent.obtain(source)
}
