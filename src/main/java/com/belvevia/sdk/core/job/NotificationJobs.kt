package com.belvevia.sdk.core.job

import com.belvevia.domainmodule.job.FirebaseJobScheduler
import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import javax.inject.Provider

/** Makes the push-registration job when the job manager asks for its tag. */
class NotificationJobCreator(
    private val jobProvider: Provider<NotificationSdkFirebaseRegistrationJob>
) : JobCreator {
    override fun create(tag: String): Job? =
        if (tag == NotificationSdkFirebaseRegistrationJob.JOB_TAG) jobProvider.get() else null
}

/** Schedules the push-registration jobs through the job manager. */
class AndroidJobScheduler(private val jobDispatcher: JobDispatcher) : FirebaseJobScheduler {
    override fun scheduleFirebaseRegistrationJob() {
        jobDispatcher.schedule(NotificationSdkFirebaseRegistrationJob.createRegistrationJobRequest())
    }

    override fun scheduleFirebaseUnRegistrationJob(patientId: String) {
        jobDispatcher.schedule(NotificationSdkFirebaseRegistrationJob.createUnregistrationJobRequest(patientId))
    }
}
