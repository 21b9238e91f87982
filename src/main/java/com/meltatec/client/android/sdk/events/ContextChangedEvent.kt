package com.meltatec.client.android.sdk.events

/**
 * The app moved to another context: the screen's class and the context's name.
 */
class ContextChangedEvent(val className: String, val contextName: String) : IEvent
