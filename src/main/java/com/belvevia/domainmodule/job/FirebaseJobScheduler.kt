package com.belvevia.domainmodule.job

/** Schedules the job that registers this device's push token with the servers. */
interface FirebaseJobScheduler {
    fun scheduleFirebaseRegistrationJob()
}
