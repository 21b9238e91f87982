// Stand-in for the Peldavik chat SDK (not served by any registry): runs a request off the main thread
// and answers on it.
package com.peldavik.sdk.chat.core.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PeldavikRxExecutor {

    public interface Listener<T> {
        void onSuccess(T result);
        void onError(Throwable throwable);
    }

    public static <T> void execute(Observable<T> observable, Listener<T> listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError);
    }
}
