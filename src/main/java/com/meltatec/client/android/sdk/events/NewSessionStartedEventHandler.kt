/*
 * Handles a NewSessionStartedEvent on the Android main thread by logging the session ID, resetting
 * features through FeatureService, then publishing the new session ID through ClientEventService.
 */
package com.meltatec.client.android.sdk.events

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.FeatureService
import com.meltatec.client.android.sdk.techicalServices.events.ClientEventService
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewSessionStartedEventHandler(
    private val clientEventService: ClientEventService,
    private val featureService: FeatureService
) : IEventHandler<NewSessionStartedEvent> {
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun handle(event: NewSessionStartedEvent) {
        Log.logger.info(
            String.format(
                "A new session %s has started",
                event.sessionID.toString()
            )
        )

        // The reset runs before publishing, and nothing here catches exceptions, so if
        // resetFeatures throws, publishNewSessionStarted is never called.
        featureService.resetFeatures()
        clientEventService.publishNewSessionStarted(event.sessionID)
    }
}
