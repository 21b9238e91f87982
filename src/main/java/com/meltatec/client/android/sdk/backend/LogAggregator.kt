/*
 * Hands out the logger's buffered entries as a JSONArray, or null when the buffer holds nothing.
 */
package com.meltatec.client.android.sdk.backend

import com.meltatec.client.android.sdk.core.logging.Log
import org.json.JSONArray

internal class LogAggregator(
    private val logger: Log
) : IAggregator<JSONArray?> {

    override fun take(): JSONArray? {
        val logsData = logger.getBuffer().get()
        return if (logsData.length() > 0) logsData else null
    }
}
