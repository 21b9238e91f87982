/*
 * Static hook that the default SuccessListener.onError calls with the listener and its ErrorInfo.
 */
package com.twilio.sync;

public final class ListenerErrorHelper<T> {
    public static void notifyError(SuccessListener listener, ErrorInfo errorInfo) {
    }
}
