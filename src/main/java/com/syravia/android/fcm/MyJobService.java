/*
 * Firebase JobDispatcher job that only writes a debug log line when it runs.
 */
package com.syravia.android.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService
{
    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "Performing long running task in scheduled job");
        // Returning false reports that no work goes on in the background, so the job counts as
        // finished at once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false tells the dispatcher not to retry the job after it is stopped.
        return false;
    }
}
