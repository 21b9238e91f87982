/*
 * Event object that carries a lifecycle State value, fixed at construction.
 */
package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.core.lifecycle.State

class StateChangedEvent(val state: State) : IEvent {

}
