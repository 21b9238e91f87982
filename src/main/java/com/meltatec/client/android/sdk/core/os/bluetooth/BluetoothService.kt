/*
 * Looks up the system Bluetooth adapter again on each access and answers three questions: whether
 * this Android version's Bluetooth permission is granted, whether the adapter is switched on, and
 * the name and class of each bonded device. When the device has no Bluetooth manager or adapter,
 * the answers are false and an empty list.
 */
package com.meltatec.client.android.sdk.core.os.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

class BluetoothService(private val context: Context) {
    private val adapter
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    /**
     * From Android 12 (S) onward the check is for BLUETOOTH_CONNECT; older versions check
     * BLUETOOTH.
     */
    val hasPermission: Boolean
        get() = context.checkSelfPermission(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_CONNECT
            else Manifest.permission.BLUETOOTH
        ) == PackageManager.PERMISSION_GRANTED

    fun isBluetoothAvailable(): Boolean = adapter?.isEnabled == true

    /**
     * The devices bonded with this one; callers check hasPermission first.
     */
    val boundedDevices: List<BluetoothDeviceInfo>
        /**
         * With no adapter the list is empty. A device without a Bluetooth class reports 0.
         */
        @SuppressLint("MissingPermission")
        get() = adapter?.bondedDevices.orEmpty().map { BluetoothDeviceInfo(it.name, it.bluetoothClass?.deviceClass ?: 0) }

    class BluetoothDeviceInfo(val name: String?, val deviceClass: Int)
}
