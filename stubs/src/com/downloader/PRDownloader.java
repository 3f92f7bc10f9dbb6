// Stand-in for PRDownloader (com.downloader), which is not served here: written from this app's
// calls only. The transfer runs on OkHttp; listeners are called on the main thread.
package com.downloader;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

/**
 * Needs no initialize call and offers no pause or resume, unlike PRDownloader, where
 * PRDownloader.initialize must come first.
 */
public class PRDownloader {

    private PRDownloader() {
    }

    /** Starts building a download of url into the file dirPath/fileName. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Stops the download with this id; its listeners hear nothing more and its partial file is deleted. */
    public static void cancel(int downloadId) {
        DownloadRequest.cancel(downloadId);
    }
}
