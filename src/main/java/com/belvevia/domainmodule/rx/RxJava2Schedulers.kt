package com.belvevia.domainmodule.rx

import io.reactivex.Scheduler

/** The schedulers the SDK subscribes work on and observes results on. */
interface RxJava2Schedulers {
    fun io(): Scheduler
    fun main(): Scheduler
}
