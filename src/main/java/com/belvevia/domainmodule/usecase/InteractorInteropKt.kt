@file:JvmName("InteractorInteropKt")

package com.belvevia.domainmodule.usecase

import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Interop fun to support legacy API: skips LOADING statuses and delivers only the first other status.
 */
@Suppress("unused")
inline fun <reified STATUS : UseCaseStatus, reified LOADING : STATUS>
        /**
         * LOADING is reified so that filter can check the type at runtime.
         */
        Observable<STATUS>.subscribeAsLegacyApi(
        schedulers: RxJava2Schedulers,
        noinline onNextFunc: (STATUS) -> Unit,
        noinline onErrorFunc: (Throwable) -> Unit
): Disposable {
    // take(1) disposes upstream after the first non-LOADING status. A source that completes with
    // only LOADING delivers nothing.
    val disposable = filter { it !is LOADING }
            .take(1)
            .observeOn(schedulers.main())
            .subscribeOn(schedulers.io())
            .subscribe(onNextFunc, onErrorFunc)
    return disposable
}
