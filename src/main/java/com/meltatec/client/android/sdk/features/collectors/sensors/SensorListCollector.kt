/*
 * Reads the supported sensor list from the sensor service and passes it to the builder as a
 * session-scoped static feature named sensor_list. Only the first enabled call does this work.
 */
package com.meltatec.client.android.sdk.features.collectors.sensors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.features.SensorService
import org.json.JSONArray

class SensorListCollector(private var sensorService: SensorService, builder: FeatureDataBuilder) :
    Feature(Feature.Scope.SESSION, null, builder) {

    /**
     * Returns null while disabled. Otherwise it returns the builder's result and then disables
     * itself, so later calls return null.
     */
    override fun collect(): JSONArray? {
        if (!isEnabled) {
            return null
        }
        Log.logger.debug("collecting $name")
        var result: JSONArray? = null
        // Any Throwable is logged and swallowed, which leaves result null. The finally block still
        // disables the feature, so a failed read is not retried.
        try {
            val availableSensors = sensorService.getSupportedSensors()
            result = builder.buildStatic(name, availableSensors)
        } catch (e: Throwable) {
            Log.logger.error("Error collecting feature $e")
        } finally {
            // The sensor list is static, so it is collected only once
            isEnabled = false
        }
        return result
    }

    override val name: String
        get() = "sensor_list"

    override val group: String
        get() = "static_fields"

    override val configKey: ConfigKeys
        get() = ConfigKeys.isSensorList
}
