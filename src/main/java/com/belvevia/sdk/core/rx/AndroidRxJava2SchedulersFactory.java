/*
 * Creates a new AndroidRxJava2Schedulers on each get(); the instances are interchangeable because
 * the main-thread scheduler lives in its companion and io() is RxJava's shared pool.
 */
package com.belvevia.sdk.core.rx;

import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import dagger.internal.Factory;

/** Supplies the RxJava2Schedulers that the hand-written core component asks for. */
public final class AndroidRxJava2SchedulersFactory implements Factory<RxJava2Schedulers> {
    public AndroidRxJava2SchedulersFactory() {
    }

    @Override
    public RxJava2Schedulers get() {
        return new AndroidRxJava2Schedulers();
    }

    public static AndroidRxJava2SchedulersFactory create() {
        return new AndroidRxJava2SchedulersFactory();
    }
}
