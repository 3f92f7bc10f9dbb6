/*
 * A JobIntentService whose onHandleWork, run on a background thread for each queued intent, stores
 * the intent's "path" extra in filePath.
 */
package com.quabenia.view;

import android.content.Intent;

import androidx.core.app.JobIntentService;

public class FileExportService extends JobIntentService {

    String filePath;
    int jobState = 1;

    @Override
    protected void onHandleWork(Intent intent) {
        // Runs on a background thread
        filePath = intent.getStringExtra("path");
        intent.getStringExtra("desc");
        intent.getStringExtra("userId");
    }

}
