// Stand-in for PRDownloader's Error (see PRDownloader.java): why a download failed.
package com.downloader;

/**
 * Has only toString, unlike PRDownloader's Error, which tells server failures from connection
 * failures through isServerError and isConnectionError.
 */
public class Error {

    private final Exception cause;

    public Error(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Download failed: " + cause;
    }
}
