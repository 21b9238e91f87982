package com.meltatec.client.android.sdk.techicalServices.events

import com.meltatec.client.android.sdk.core.logging.Log

/**
 * Tells the app about the SDK's sessions; the app reads the latest one.
 */
class ClientEventService {
    @Volatile
    var sessionId: String? = null
        private set

    fun publishNewSessionStarted(sessionId: String) {
        this.sessionId = sessionId
        Log.logger.info("new session: $sessionId")
    }
}
