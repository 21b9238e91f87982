/*
 * A thin layer over SensorManager. It lists the names of all the device's sensors as a JSONArray,
 * and it adds or removes a listener for a sensor type, with events delivered on the given
 * Handler's thread.
 */
package com.meltatec.client.android.sdk.features

import android.content.Context
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import org.json.JSONArray

class SensorService(context: Context) {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * The names of the device's sensors.
     */
    fun getSupportedSensors(): JSONArray = JSONArray(sensorManager.getSensorList(android.hardware.Sensor.TYPE_ALL).map { it.name })

    fun register(listener: SensorEventListener, sensorType: Int, samplePeriodMicros: Int, handler: Handler): Boolean {
        // When the device has no default sensor of this type, this returns false and registers
        // nothing. Otherwise the result is SensorManager's own answer.
        val sensor = sensorManager.getDefaultSensor(sensorType) ?: return false
        return sensorManager.registerListener(listener, sensor, samplePeriodMicros, handler)
    }

    fun unregister(listener: SensorEventListener) {
        // Removes the listener from every sensor it was registered for.
        sensorManager.unregisterListener(listener)
    }
}
