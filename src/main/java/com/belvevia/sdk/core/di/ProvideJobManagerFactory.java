/*
 * Supplies a JobDispatcher through its one static method; the private constructor blocks
 * instantiation, and both inputs go straight to GatewaysModule.provideJobManager unchanged.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.sdk.core.job.JobDispatcher;
import com.belvevia.sdk.core.job.JobManagerWrapper;
import com.belvevia.sdk.core.job.NotificationJobCreator;

/** Supplies the JobDispatcher that the hand-written core component asks for. */
public final class ProvideJobManagerFactory {
    private ProvideJobManagerFactory() {
    }

    public static JobDispatcher provideJobManager(JobManagerWrapper jobManagerWrapper, NotificationJobCreator notificationJobCreator) {
        return GatewaysModule.provideJobManager(jobManagerWrapper, notificationJobCreator);
    }
}
