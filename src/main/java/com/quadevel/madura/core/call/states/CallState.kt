package com.quadevel.madura.core.call.states

/**
 * A state of the call. Codes 2 to 6 are the states of an active call.
 */
abstract class CallState {
    abstract fun getState(): Int
}

class IdleState : CallState() {
    override fun getState() = 0
}

class DisconnectedState : CallState() {
    override fun getState() = 1
}

class ConnectingState : CallState() {
    override fun getState() = 2
}

class ReadyState : CallState() {
    override fun getState() = 3
}

class ReconnectingState : CallState() {
    override fun getState() = 4
}

class InCallState : CallState() {
    override fun getState() = 5
}

class DisconnectingState : CallState() {
    override fun getState() = 6
}
