// Stand-in for PRDownloader's DownloadRequestBuilder (see com/downloader/PRDownloader.java).
package com.downloader.request;

import com.downloader.Priority;

public class DownloadRequestBuilder {

    final String url;
    final String dirPath;
    final String fileName;
    /**
     * Defaults to HIGH in this stub, unlike PRDownloader, whose builder defaults to MEDIUM.
     */
    Priority priority = Priority.HIGH;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequestBuilder setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
