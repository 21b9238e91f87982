/*
 * Builds an outgoing JSON message through chained setters that return the same instance;
 * WUPQueue.take checks shouldOverrideProperties and, when true, has WupMessageBuilder append
 * session data.
 */
package com.meltatec.client.android.sdk.backend.communication

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.wrappers.JsonFactory
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class WupMessage constructor(private val jsonFactory: JsonFactory) : JSONObject() {

    /**
     * Starts true, so session data is appended on take unless a caller clears it.
     */
    var shouldOverrideProperties = true

    private fun setParam(key: String, value: Any?) {
        try {
            // putOpt skips null values, so a null argument leaves any earlier value in place.
            putOpt(key, value)
        } catch (e: JSONException) {
            // Failures are logged, not thrown, so the chain continues with the field missing.
            Log.logger.error(String.format("error adding field %s to wup", key))
        }
    }

    fun hasData(): Boolean {
        return has("d")
    }


    fun setConfigKey(configKey: String): WupMessage {
        setParam("c", configKey)
        return this
    }

    fun setContextName(contextName: String?): WupMessage {
        contextName?.let {
            setParam("context_name", contextName)
        }
        return this
    }

    fun setCsid(csid: String?): WupMessage {
        csid?.let {
            setParam("csid", csid)
        }
        return this
    }

    fun setData(data: String?): WupMessage {
        // The payload is wrapped as a one-element array under "d", the key hasData checks.
        val jData: JSONArray = jsonFactory.createJArray()
        jData.put(data)
        setParam("d", jData)
        return this
    }

    fun setDeviceSource(deviceSource: String): WupMessage {
        setParam("ds", deviceSource)
        return this
    }

    fun setMuid(muid: String?): WupMessage {
        setParam("muid", muid)
        return this
    }

    fun setSid(sid: String?): WupMessage {
        sid?.let {
            setParam("cdsnum", sid)
        }
        return this
    }

    fun setStd(std: String?): WupMessage {
        setParam("std", std)
        return this
    }

    fun setSts(sts: String?): WupMessage {
        setParam("sts", sts)
        return this
    }

}
