// Stand-in for PRDownloader's OnProgressListener (see PRDownloader.java); called on the main thread.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
