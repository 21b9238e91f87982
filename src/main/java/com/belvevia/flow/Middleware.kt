package com.belvevia.flow

import io.reactivex.Observable

/*
Middleware is responsible for turning a stream of Actions into a stream of mutation events to be reduced by stateReducer.
 */
abstract class Middleware<STATE : Any> {

    private inline fun <reified ACTION : Any> Observable<FlowAction<STATE, *>>.ofActionType(): Observable<FlowAction<STATE, ACTION>> {
        @Suppress("UNCHECKED_CAST")
        return this.filter { it.action is ACTION }
                .cast(FlowAction::class.java) as Observable<FlowAction<STATE, ACTION>>
    }

    /**
     * Each transformer maps the shared action stream to events of any type, and every event
     * emitted is passed to stateReducer.
     */
    abstract val actionTransformers: Array<(actions: Observable<FlowAction<STATE, *>>) -> Observable<out Any>>

    abstract fun stateReducer(currentState: STATE, event: Any): STATE

    abstract val initialViewState: STATE
}
