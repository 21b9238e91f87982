/*
 * Reacts to an ApplicationMaximizingEvent on the Android main thread by asking the shared
 * StateService to resume, but only when its state is PAUSED; any other state is logged and left
 * unchanged.
 */
package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.core.lifecycle.State
import com.meltatec.client.android.sdk.core.lifecycle.StateService
import com.meltatec.client.android.sdk.core.logging.Log
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplicationMaximizingEventHandler(private val stateService: StateService) : IEventHandler<ApplicationMaximizingEvent> {
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun handle(event: ApplicationMaximizingEvent) {
        Log.logger.info("Application is maximizing.")

        if (stateService.getState() != State.PAUSED) {
            Log.logger.debug("Will not resume the library since its not paused. State is ${stateService.getState()}")
            return
        }
        Log.logger.info("Resuming library.")
        // Exceptions from resume are logged and not rethrown, so a failed resume does not escape
        // the event handler.
        try {
            stateService.resume()
        } catch (ex: Exception) {
            Log.logger.error("Failed resuming the SDK.", ex)
        }
    }
}
