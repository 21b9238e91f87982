package com.meltatec.client.android.sdk.core.lifecycle

/**
 * Holds the SDK's state; pause and resume act through the client's actions.
 */
class StateService(private val onPause: () -> Unit, private val onResume: () -> Unit) {
    @Volatile
    private var state: State = State.STOPPED

    fun getState(): State = state

    fun setState(state: State) {
        this.state = state
    }

    fun pause() {
        onPause()
        state = State.PAUSED
    }

    fun resume() {
        onResume()
        state = State.STARTED
    }
}
