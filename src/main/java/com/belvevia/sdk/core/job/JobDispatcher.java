/*
 * Exposes the evernote job library's scheduling, lookup and cancellation calls behind one
 * interface, which AndroidJobScheduler schedules through; creators added with addJobCreator decide
 * which Job is built for a request's tag.
 */
package com.belvevia.sdk.core.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobRequest;

import java.util.Set;

/**
 * Schedules the SDK's background jobs and answers what is scheduled.
 */
public interface JobDispatcher {

    boolean cancel(int jobId);

    int cancelAll(int i);

    int cancelAllForTag(String tag);

    void addJobCreator(JobCreator jobCreator);

    Job getJob(int jobId);

    JobRequest getJobRequest(int jobId);

    Set<Job> getAllJobs();

    Set<Job> getAllJobsForTag(String tag);

    Set<JobRequest> getAllJobRequests();

    Set<JobRequest> getAllJobRequestsForTag(String tag);

    void removeJobCreator(JobCreator jobCreator);

    void schedule(JobRequest jobRequest);
}
