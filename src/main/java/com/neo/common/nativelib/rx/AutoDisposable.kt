/*
 * Lifecycle observer that disposes its CompositeDisposable once the observed owner reaches
 * ON_DESTROY; the lateinit field must be set before then, or access throws.
 */
package com.neo.common.nativelib.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class AutoDisposable : LifecycleObserver {
    lateinit var compositeDisposable: CompositeDisposable

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        compositeDisposable.dispose()
    }
}
