/*
 * Reacts to an ApplicationMinimizedEvent on the Android main thread by asking the shared
 * StateService to pause, but only when its state is STARTED; any other state is logged and left
 * unchanged.
 */
package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.core.lifecycle.State
import com.meltatec.client.android.sdk.core.lifecycle.StateService
import com.meltatec.client.android.sdk.core.logging.Log
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplicationMinimizedEventHandler(private val stateService: StateService) :
    IEventHandler<ApplicationMinimizedEvent> {
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun handle(event: ApplicationMinimizedEvent) {
        Log.logger.info("Application minimized.")

        if (stateService.getState() != State.STARTED) {
            Log.logger.debug("Will not pause the library since its not started. State is ${stateService.getState()}")
            return
        }
        Log.logger.info("Pausing library.")
        // Exceptions from pause are logged and not rethrown, so a failed pause does not escape the
        // event handler.
        try {
            stateService.pause()
        } catch (ex: Exception) {
            Log.logger.error("Failed pausing the SDK.", ex)
        }
    }
}
