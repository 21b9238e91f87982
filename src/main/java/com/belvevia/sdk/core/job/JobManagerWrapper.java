/*
 * Adapter that fulfils JobDispatcher by forwarding each call to one injected JobManager, so
 * callers depend on the interface rather than on the library manager directly. It holds no state
 * of its own; all scheduling, lookup and cancellation state lives in the wrapped manager.
 */
package com.belvevia.sdk.core.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.Set;

import javax.inject.Inject;

public final class JobManagerWrapper implements JobDispatcher {

    private final JobManager jobManager;

    /**
     * The manager comes from injection and is never replaced afterwards.
     */
    @Inject
    public JobManagerWrapper(JobManager jobManager) {
        this.jobManager = jobManager;
    }

    @Override
    public final boolean cancel(int jobId) {
        return jobManager.cancel(jobId);
    }

    @Override
    public final int cancelAll(int i) {
        // The int argument is not passed on; the manager cancels every job and request it holds
        // and returns how many it cancelled.
        return jobManager.cancelAll();
    }

    @Override
    public final int cancelAllForTag(String str) {
        return jobManager.cancelAllForTag(str);
    }

    /**
     * Registered creators are what the manager uses to turn a scheduled request's tag into a Job
     * instance when it runs.
     */
    @Override
    public final void addJobCreator(JobCreator jobCreator) {
        jobManager.addJobCreator(jobCreator);
    }

    @Override
    public final Job getJob(int jobId) {
        return jobManager.getJob(jobId);
    }

    @Override
    public final JobRequest getJobRequest(int jobId) {
        return jobManager.getJobRequest(jobId);
    }

    @Override
    public final Set<Job> getAllJobs() {
        return jobManager.getAllJobs();
    }

    @Override
    public final Set<Job> getAllJobsForTag(String str) {
        return jobManager.getAllJobsForTag(str);
    }

    @Override
    public final Set<JobRequest> getAllJobRequests() {
        return jobManager.getAllJobRequests();
    }

    @Override
    public final Set<JobRequest> getAllJobRequestsForTag(String str) {
        return jobManager.getAllJobRequestsForTag(str);
    }

    @Override
    public final void removeJobCreator(JobCreator jobCreator) {
        jobManager.removeJobCreator(jobCreator);
    }

    @Override
    public final void schedule(JobRequest jobRequest) {
        jobManager.schedule(jobRequest);
    }
}
