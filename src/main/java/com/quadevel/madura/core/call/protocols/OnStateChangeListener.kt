package com.quadevel.madura.core.call.protocols

interface OnStateChangeListener {
    /**
     * @param state the code of the new CallState (see com.quadevel.madura.core.call.states).
     */
    fun onStateChanged(state: Int)
}
