// Stand-in for the event context of the Twilio Sync Android SDK (not served by any registry): the
// observers receive one with each change; the project reads nothing from it.
package com.twilio.sync;

/** The context of a change reported to an observer. */
public final class EventContext {
    EventContext() {
    }
}
