/*
 * Assembles outgoing WupMessage objects from values held in the shared WupServerSessionState.
 * Every build stamps muid, the "android" device source and the context name, then the session
 * fields, then either a config key or compressed JSON data. The shorter build overloads all
 * delegate to the three-argument build, which keeps the sid. buildStartNewSessionMessage leaves
 * the sid out and turns off property overriding.
 */
package com.meltatec.client.android.sdk.backend.communication

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.data.Compressor
import com.meltatec.client.android.sdk.wrappers.JsonFactory
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

internal class WupMessageBuilder(private val compressor: Compressor, private val jsonFactory: JsonFactory,
                        private val wupServerSessionState: WupServerSessionState) {
    /**
     * The sid is copied only when addSidParameter is true, while csid, sts and std are always
     * copied from the current session state.
     */
    private fun appendSessionData(message: WupMessage, addSidParameter: Boolean) {
        if (addSidParameter) {
            message.setSid(wupServerSessionState.sid)
        }

        message.setCsid(wupServerSessionState.csid)
                .setSts(wupServerSessionState.sts)
                .setStd(wupServerSessionState.std)
    }

    fun appendSessionData(wupMessage: WupMessage) {
        appendSessionData(wupMessage, true)
    }

    @Throws(IOException::class, JSONException::class)
    fun build(): WupMessage {
        return build(null, null, true)
    }

    @Throws(IOException::class, JSONException::class)
    fun build(configKey: String?): WupMessage {
        return build(configKey, null, true)
    }

    @Throws(IOException::class, JSONException::class)
    fun build(configKey: String?, data: JSONObject?): WupMessage {
        return build(configKey, data, true)
    }

    @Throws(IOException::class, JSONException::class)
    fun build(configKey: String? = null, data: JSONObject? = null, addSidParameter: Boolean = true): WupMessage {
        val message = createWup()
        val contextName = wupServerSessionState.contextName

        message.setMuid(wupServerSessionState.muid)
                .setDeviceSource("android")
                .setContextName(contextName)

        appendSessionData(message, addSidParameter)

        // A non-null configKey wins, so any data passed with it is dropped. An empty JSONObject
        // (length 0) is never compressed or set.
        if (configKey != null) {
            message.setConfigKey(configKey)
        } else if (data != null && data.length() != 0) {
            message.setData(compressor.compressToString(data))
        }

        Log.logger.debug("build: wupMessage = $message")
        return message
    }

    @Throws(IOException::class, JSONException::class)
    fun build(data: JSONObject?): WupMessage {
        return build(null, data, true)
    }

    @Throws(IOException::class, JSONException::class)
    fun buildStartNewSessionMessage(configKey: String?): WupMessage {
        // Passing false means the new-session message carries no sid, only csid, sts and std.
        val message = build(configKey, null, false)
        message.shouldOverrideProperties = false

        return message
    }

    /**
     * Each call returns a fresh message built with the injected jsonFactory.
     */
    internal fun createWup(): WupMessage {
        return WupMessage(jsonFactory)
    }
}
