/*
 * Turns a stream of FlowAction into a stream of states. publish shares one upstream subscription,
 * so every transformer and the raw pass-through see the same actions. Transformers receive the
 * actions on the io scheduler, and their outputs merge with the bare actions. scan folds each
 * event into the state with the reducer and emits the initial state first; distinctUntilChanged
 * drops repeats.
 */
package com.belvevia.flow

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

fun <STATE : Any> Observable<FlowAction<STATE, *>>.buildFlow(
  middleware: Middleware<STATE>
): Observable<STATE> {
  return buildFlow(
    middleware.actionTransformers,
    middleware.initialViewState,
    middleware::stateReducer
  )
}

@Suppress("UPPER_BOUND_VIOLATED")
fun <STATE : Any> Observable<FlowAction<STATE, *>>.buildFlow(
  actionFlows: Array<(Observable<FlowAction<STATE, *>>) -> Observable<out Any>>,
  initialViewState: STATE,
  reducer: (STATE, Any) -> STATE
): Observable<STATE> {
  return publish { actions ->
    Observable.merge(
      actionFlows.map { actionFlow ->
        actionFlow(actions.observeOn(Schedulers.io()))
      } + actions.map { it.action }.ofType(Any::class.java)
    ).scan(initialViewState) { currentState, event ->
      reducer(currentState, event)
    }.distinctUntilChanged()
  }
}

/**
 * Returns a subject for pushing test actions, plus the merged output of all transformers.
 */
fun <STATE : Any> Middleware<STATE>.testActionTransformers():
    Pair<PublishSubject<FlowAction<STATE, *>>, Observable<out Any>> {
  val actionSource = PublishSubject.create<FlowAction<STATE, *>>()
  return actionSource to Observable.merge(actionTransformers.map { it(actionSource) })
}
