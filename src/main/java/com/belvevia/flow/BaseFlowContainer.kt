package com.belvevia.flow

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Runs one flow: actions accepted by [actions] reach the middleware paired with the state current
 * at that moment, and the states it reduces are replayed to each subscriber of [states], the latest
 * first. The flow starts at once, so actions sent before anyone subscribes are not lost.
 */
open class BaseFlowContainer<STATE : Any>(middleware: Middleware<STATE>) {

    val actions: PublishRelay<Any> = PublishRelay.create()

    @Volatile
    var currentState: STATE = middleware.initialViewState
        private set

    val states: Observable<STATE>

    private val connection: Disposable

    init {
        val replayed = actions
            .map<FlowAction<STATE, *>> { FlowAction(currentState, it) }
            .buildFlow(middleware)
            .doOnNext { currentState = it }
            .replay(1)
        states = replayed
        connection = replayed.connect()
    }

    /** Stops the flow; later actions are dropped. */
    fun dispose() = connection.dispose()
}
