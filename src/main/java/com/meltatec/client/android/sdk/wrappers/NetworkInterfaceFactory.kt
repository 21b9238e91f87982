/*
 * Lists the device's network interfaces, wrapping each java.net entry in this package's
 * NetworkInterface type.
 */
package com.meltatec.client.android.sdk.wrappers

import java.net.SocketException
import java.util.LinkedList

internal class NetworkInterfaceFactory {
    val networkInterfaces: LinkedList<NetworkInterface>
        @Throws(SocketException::class)
        get() {
            // Built anew on each read, in the order the platform enumerates the interfaces.
            val networkInterfaces = LinkedList<NetworkInterface>()
            val interfaces = java.net.NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                networkInterfaces.add(NetworkInterface(interfaces.nextElement()))
            }

            return networkInterfaces
        }
}
