package com.meltatec.client.android.sdk.features

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.Handler
import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.events.EventsSubscriber

/**
 * A sensor feature: while started it listens to its sensor on the sensor thread every samplePeriod
 * microseconds and hands each sample it should record to handleSensorChange. Recorded data goes to
 * the buffer that is sent and to the history buffer.
 */
abstract class InteractionRelativeSensorEvent(
    builder: FeatureDataBuilder,
    buffer: JsonBuffer,
    private val historyBuffer: JsonBuffer,
    private val sensorService: SensorService,
    private val sensorThreadHandler: Handler,
    protected val utils: Utils,
    protected val eventsSubscriber: EventsSubscriber,
    private val samplePeriod: Int,
    protected val sensorPrecision: Int
) : EventFeature(buffer, builder), SensorEventListener {
    abstract val sensorFriendlyName: String
    abstract val sensorType: Int
    abstract val sensorTypeString: String

    abstract fun handleSensorChange(event: SensorEvent)

    open fun shouldRecordSample(event: SensorEvent): Boolean = isEnabled && event.sensor?.type == sensorType

    protected fun addToBuffer(data: org.json.JSONArray) {
        appendDataToBuffer(data)
        historyBuffer.add(data)
    }

    override fun onSensorChanged(event: SensorEvent) {
        try {
            if (shouldRecordSample(event)) handleSensorChange(event)
        } catch (e: Exception) {
            Log.logger.error("error collecting $sensorFriendlyName data", e)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun start() {
        if (!sensorService.register(this, sensorType, samplePeriod, sensorThreadHandler)) {
            Log.logger.info("$sensorFriendlyName ($sensorTypeString) is not available on this device")
        }
    }

    override fun stop() {
        sensorService.unregister(this)
    }
}
