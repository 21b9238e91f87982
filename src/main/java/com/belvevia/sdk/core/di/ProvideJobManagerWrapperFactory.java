package com.belvevia.sdk.core.di;

import com.evernote.android.job.JobManager;
import android.content.Context;
import com.belvevia.sdk.core.job.JobManagerWrapper;

/** Supplies the JobManagerWrapper that the hand-written core component asks for. */
public final class ProvideJobManagerWrapperFactory {
    private ProvideJobManagerWrapperFactory() {
    }

    public static JobManagerWrapper provideJobManagerWrapper(Context context) {
        return new JobManagerWrapper(JobManager.create(context));
    }
}
