package com.belvevia.domainmodule.appointments.gateway

import io.reactivex.Single

/** The patient's appointments on the servers. */
interface AppointmentsGateway {
    /** The bytes of a picture attached to an appointment (a symptom photo). */
    fun getPicture(urlPath: String): Single<ByteArray>
}
