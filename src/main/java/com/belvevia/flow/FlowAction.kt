/*
 * Bundles an action with the current state it travels with.
 */
package com.belvevia.flow

class FlowAction<STATE : Any, ACTION : Any>(val currentState: STATE, val action: ACTION)
