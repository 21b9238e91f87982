package com.belvevia.domainmodule.notifications.gateway

import io.reactivex.Completable

/** Registers this device for the patient's push notifications. */
interface NotificationsGateway {
    fun registerDevice(payload: DeviceRegistrationPayload): Completable

    fun unregisterDevice(patientId: String, token: String): Completable
}

/** The devices to register, under the user they belong to. */
data class DeviceRegistrationPayload(val user: User)

data class User(val devices: List<DevicesAttribute>)

/** A device's push token and its operating system. */
data class DevicesAttribute(val token: String, val os: String)
