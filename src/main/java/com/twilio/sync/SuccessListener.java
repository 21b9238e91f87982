/*
 * Result callback: onSuccess takes the value, and onError by default goes to
 * ListenerErrorHelper.notifyError.
 */
package com.twilio.sync;

public interface SuccessListener<T> {
    default void onError(ErrorInfo errorInfo) {
        ListenerErrorHelper.notifyError(this, errorInfo);
    }

    void onSuccess(T t);
}
