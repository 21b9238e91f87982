/*
 * Event object that carries a single Android Activity, fixed at construction.
 */
package com.meltatec.client.android.sdk.events

import android.app.Activity

class ActivityChangedEvent(val activity: Activity) :
    IEvent {
}
