/*
 * Keeps per-session server values (string identifiers, a request counter, a dispatch rate) and
 * tracks a two-step configuration handshake. Construction runs reset, which clears the identifiers
 * and sets the rate to 5000 through the validating setter. Callers are expected to call
 * markConfigurationRequested before markConfigurationReceived; calls out of that order only log a
 * warning and still update the flags.
 */
package com.meltatec.client.android.sdk.backend.communication

import com.meltatec.client.android.sdk.core.logging.Log

internal class WupServerSessionState {
    private val DEFAULT_DISPATCH_RATE = 5000


    var hasConfiguration: Boolean = false
        private set
    var hasPendingConfigurationRequest: Boolean = false
        private set
    var wupDispatchRate: Int = 0
        set(value) {
            if (value < 0) {
                Log.logger.warning(
                    String.format(
                        "Wup dispatch rate of %s is invalid. Ignoring update",
                        value
                    )
                )
            } else {
                field = value
            }
        }

    var sts: String? = null
    var std: String? = null
    var sid: String? = null
    var csid: String? = null
    var muid: String? = null
    var contextName: String? = null
    var requestID: Int = 0

    init {
        reset()
    }

    /**
     * Leaves hasConfiguration and hasPendingConfigurationRequest untouched, so only the session
     * values return to defaults.
     */
    private fun reset() {
        sts = null
        std = null
        sid = null
        csid = null
        muid = null
        contextName = null
        requestID = 0
        wupDispatchRate = DEFAULT_DISPATCH_RATE
    }

    fun markConfigurationReceived() {
        if (hasConfiguration) {
            Log.logger.warning("Marking that we received configuration although we already received configuration from the server. We shouldn't have received it again.")
        } else if (!hasPendingConfigurationRequest) {
            Log.logger.warning("Marking that we received configurations although we didn't have a pending request for configurations.")
        }

        // Applied even when a warning was logged above, so a repeated or unrequested reply still
        // ends with no pending request.
        this.hasPendingConfigurationRequest = false
        this.hasConfiguration = true
    }

    fun markConfigurationRequested() {
        if (this.hasConfiguration) {
            Log.logger.warning("We already have configuration. Ignoring the attempt to mark a pending configuration request.")
            // Once configuration exists, the pending flag cannot be set again.
            return
        }

        hasPendingConfigurationRequest = true
    }
}
