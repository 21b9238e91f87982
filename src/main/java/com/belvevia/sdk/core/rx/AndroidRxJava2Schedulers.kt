package com.belvevia.sdk.core.rx

import android.os.Handler
import android.os.Looper
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** Work on the IO pool, results on the Android main thread. */
class AndroidRxJava2Schedulers : RxJava2Schedulers {
    override fun io(): Scheduler = Schedulers.io()

    override fun main(): Scheduler = MAIN

    companion object {
        private val MAIN: Scheduler = Schedulers.from { command -> Handler(Looper.getMainLooper()).post(command) }
    }
}
