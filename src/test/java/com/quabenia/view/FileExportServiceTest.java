/*
 * Checks that work enqueued with JobIntentService becomes a pending job for FileExportService
 * under job id 7. It also checks that handling the same intent stores its path extra in the
 * service's filePath.
 */
package com.quabenia.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileExportServiceTest {

    @Test
    public void enqueuedWorkGoesToTheServiceWhichTakesItsPath() {
        Context app = RuntimeEnvironment.getApplication();
        Intent work = new Intent().putExtra("path", "/sdcard/Movies/Video_1.mp4").putExtra("desc", "d").putExtra("userId", "u");
        JobIntentService.enqueueWork(app, FileExportService.class, 7, work);
        // The job id given to enqueueWork is the one looked up here.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(7);
        assertEquals(FileExportService.class.getName(), job.getService().getClassName());

        FileExportService service = Robolectric.buildService(FileExportService.class).create().get();
        // Called directly on a created service, without the scheduler running the job.
        service.onHandleWork(work);
        assertEquals("/sdcard/Movies/Video_1.mp4", service.filePath);
    }
}
