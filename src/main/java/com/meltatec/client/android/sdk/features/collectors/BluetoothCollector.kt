/*
 * Reports the bonded Bluetooth devices, each as its name plus the name of its device-class
 * constant, through the shared builder. collect first checks isEnabled and then the service's
 * permission flag. Both of these early exits leave isEnabled unchanged, so a later call can still
 * collect. Once inside the try block, the finally clears isEnabled whether the adapter is
 * unavailable, the list is built, or an error is logged and null returned.
 */
package com.meltatec.client.android.sdk.features.collectors

import android.bluetooth.BluetoothClass
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.core.os.bluetooth.BluetoothService
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import java.lang.reflect.Modifier
import org.json.JSONArray
import org.json.JSONObject

internal class BluetoothCollector(
    private val bluetoothService: BluetoothService,
    builder: FeatureDataBuilder
) : Feature(Feature.Scope.SESSION, null, builder) {

    override val name: String
        get() = "bluetooth"

    override val group: String
        get() = "static_fields"

    override val configKey: ConfigKeys
        get() = ConfigKeys.isBluetooth

    override fun collect(): JSONArray? {
        if (!isEnabled) {
            return null
        }

        if (bluetoothService.hasPermission.not()) {
            Log.logger.info("Application has no permission to access Bluetooth data. Bluetooth data will not be collected")
            return null
        }

        try {
            Log.logger.debug("collecting $name")
            val bluetoothData = mutableListOf<JSONObject>()
            if (bluetoothService.isBluetoothAvailable().not()) {
                Log.logger.info("Bluetooth is unavailable on the device and will not be collected.")
                return null
            }
            // Each device's class integer is turned into a readable constant name by reflection.
            bluetoothService.boundedDevices.forEach {
                bluetoothData.add(
                    builder.buildBluetooth(
                        it.name,
                        getBluetoothClassName(it.deviceClass)
                    )
                )
            }
            return builder.buildStatic(name, bluetoothData)
        } catch (e: Throwable) {
            Log.logger.error("error collecting connected bluetooth devices", e)
        } finally {
            isEnabled = false
        }
        return null
    }

    // Finds the name of the BluetoothClass.Device constant matching the given class value
    fun getBluetoothClassName(deviceClass: Int): String {
        // Checks every public field of BluetoothClass.Device in the order reflection returns them.
        // It returns the first static final field whose int value equals deviceClass, and an empty
        // string when none matches.
        BluetoothClass.Device::class.java.fields.forEach {
            try {
                val modifiers = it.modifiers
                if (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers) && deviceClass == it.getInt(
                        null
                    )
                ) {
                    return it.name
                }
            } catch (e: IllegalAccessException) {
                // An access failure on one field is logged and the scan continues with the next
                // field.
                Log.logger.error("error retrieving bluetooth device field", e)
            }
        }
        return ""
    }
}
