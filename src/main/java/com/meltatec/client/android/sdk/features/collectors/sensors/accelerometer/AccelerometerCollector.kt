/*
 * Turns accelerometer readings into buffered feature records, keeping only readings that moved at
 * least the threshold distance from the previous event. The inherited members supply the event id,
 * the buffers, the precision and the sample filter that this class narrows. The threshold comes
 * from the constructor and can then be replaced by configure. start refuses to run twice until
 * stop clears the started flag.
 */
package com.meltatec.client.android.sdk.features.collectors.sensors.accelerometer

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.os.Build
import android.os.Handler

import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.events.EventsSubscriber
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.features.InteractionRelativeSensorEvent
import com.meltatec.client.android.sdk.features.SensorService

import org.json.JSONException

import kotlin.math.pow
import kotlin.math.sqrt

class AccelerometerCollector(
    sensorService: SensorService,
    sensorThreadHandler: Handler,
    builder: FeatureDataBuilder,
    buffer: JsonBuffer,
    historyBuffer: JsonBuffer,
    utils: Utils,
    eventsSubscriber: EventsSubscriber,
    samplePeriod: Int,
    threshold: Double,
    sensorPrecision: Int
) : InteractionRelativeSensorEvent(
    builder,
    buffer,
    historyBuffer,
    sensorService,
    sensorThreadHandler,
    utils,
    eventsSubscriber,
    samplePeriod,
    sensorPrecision
) {

    /**
     * Components of the last reading seen, whether or not it was recorded; they start at zero, so
     * the first event is measured against the origin.
     */
    private var lastZ = 0.0
    private var lastY = 0.0
    private var lastX = 0.0
    private var threshold: Double = 0.toDouble()

    /**
     * The constructor parameter shadows the property, so it has to be copied in explicitly.
     */
    init {
        this.threshold = threshold
    }

    @Synchronized
    override fun configure(configurationRepository: ConfigurationRepository) {
        super.configure(configurationRepository)
        // The current threshold is passed as the fallback, so a missing key keeps the constructor
        // value.
        this.threshold = configurationRepository.getDouble(getKey("Threshold"), this.threshold)
    }

    override val configKey: ConfigKeys
        get() = ConfigKeys.isAccelerometerEvents

    override val group: String
        get() = "accelerometer_events"

    override val name: String
        get() = "accelerometerEvents"

    override val sensorFriendlyName: String
        get() = "Accelerometer"

    override val sensorType: Int
        get() = Sensor.TYPE_ACCELEROMETER

    override val sensorTypeString: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
            Sensor.STRING_TYPE_ACCELEROMETER
        else
            "Unavailable"

    @Throws(JSONException::class)
    override fun handleSensorChange(event: SensorEvent) {
        val kx = event.values[0]
        val ky = event.values[1]
        val kz = event.values[2]

        // Euclidean distance between this reading and the last one, e.g. previous (0, 0, 9.8) and
        // now (3, 4, 9.8) give 5.0, which is recorded when the threshold is 5.0 because the check
        // is inclusive.
        val difference = sqrt(
            (kx.toDouble() - lastX).pow(2.0) +
                (ky.toDouble() - lastY).pow(2.0) +
                (kz.toDouble() - lastZ).pow(2.0)
        )

        // Updated before the threshold check, so each event is compared with the immediately
        // preceding one even when that one was dropped; slow drift therefore never adds up to a
        // recorded change.
        lastX = kx.toDouble()
        lastY = ky.toDouble()
        lastZ = kz.toDouble()

        // Truncation applies only to the stored values; the distance above uses full precision.
        val localX = utils.truncate(kx.toDouble(), sensorPrecision)
        val localY = utils.truncate(ky.toDouble(), sensorPrecision)
        val localZ = utils.truncate(kz.toDouble(), sensorPrecision)

        if (difference >= threshold) {
            val eventId = currentEventId
            val unixTimeStamp = utils.upTimeToEpoch(event.timestamp)

            addToBuffer(
                builder.buildAccelerometer(
                    eventId, unixTimeStamp,
                    localX, localY, localZ
                )
            )
        }
    }

    /**
     * Rejects events without exactly three values, which the indexing in handleSensorChange relies
     * on.
     */
    override fun shouldRecordSample(event: SensorEvent): Boolean {
        // must check if the size of the values is legit
        return super.shouldRecordSample(event) && event.values.size == 3
    }

    override fun start() {
        if (isStarted) {
            Log.getLogger()
                .error("Accelerometer events collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Accelerometer events collector is already started. Aborting the start operation.")
        }

        // The flag is set only after the parent start returns, so an exception there leaves the
        // collector startable.
        super.start()
        isStarted = true
    }

    override fun stop() {
        super.stop()
        // Clearing the flag lets start be called again.
        isStarted = false
    }
}
