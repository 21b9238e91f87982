// Stand-in for an interface of the Twilio Sync Android SDK (not served by any registry).
package com.twilio.sync;

/** An object holding resources that dispose releases. */
public interface Disposable {
    void dispose();
}
