/*
 * Turns a JSON array of log entries into a compressed string, or null when the array has no
 * entries.
 */
package com.meltatec.client.android.sdk.backend.communication

import com.meltatec.client.android.sdk.data.Compressor
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException

class LogMessageBuilder(private val compressor: Compressor) {

    @Throws(
        IOException::class,
        JSONException::class
    )
    fun build(logData: JSONArray): String? {
        var gzippedMessage: String? = null
        // Skipping compression for an empty array lets callers treat null as nothing to send.
        if (logData.length() != 0) {
            gzippedMessage = compressor.compressToString(logData)
        }
        return gzippedMessage
    }
}
