/*
 * Reports the device's core count as a static field. collect returns null while disabled.
 * Otherwise it asks HardwareService for the count and passes it to the builder under the "cores"
 * name. Whether that succeeds or throws, the collector then disables itself, so later calls return
 * null.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.core.os.HardwareService
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import org.json.JSONArray

internal class CoresCollector(
        private val hardwareService: HardwareService,
        builder: FeatureDataBuilder)
    : Feature(Feature.Scope.SESSION, null, builder) {

    override val name: String
        get() = "cores"
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableCoresFeature
    override val group : String
        get() = "static_fields"

    override fun collect(): JSONArray? {
        var coresInfo : JSONArray? = null
        if (!isEnabled)
            return null

        Log.logger.debug("collecting $name")

        try {
            coresInfo = builder.buildStatic(name, hardwareService.numberOfCores())
        }
        catch(e : Throwable) {
            Log.logger.error("error collecting version" , e)
        }
        finally {
            // Runs even when the service or builder throws, so a failed read is not retried on the
            // next call.
            this.isEnabled = false
        }

        return coresInfo
    }
}
