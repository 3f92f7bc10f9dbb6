// Stand-in for PRDownloader's OnDownloadListener (see PRDownloader.java); called on the main thread.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
