/*
 * Event object that carries a session ID string, fixed at construction.
 */
package com.meltatec.client.android.sdk.events

class NewSessionStartedEvent(val sessionID: String) : IEvent {
}
