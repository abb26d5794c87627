// Stand-in for the datatransport JobInfoSchedulerService: the JobService that uploads pending events. This
// app has no event transport, so a job has nothing to do and ends at once. d is the static field R8 reads.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    public static int d;

    @Override
    public boolean onStartJob(JobParameters params) {
        // The library's service starts an upload here and returns true.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
