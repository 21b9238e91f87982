/*
 * Callback contract for incoming details and for connection success or failure.
 */
package com.galnotia.pulse;

import com.facebook.react.bridge.ReadableMap;

public interface LockScreenActivityInterface {
    void onIncoming(ReadableMap details);

    void onConnected();

    void onConnectFailure();
}
