// Stand-in for PRDownloader's Priority (see PRDownloader.java). This app asks only for HIGH; every
// download starts at once, so the priority is kept on the request and orders nothing.
package com.downloader;

public enum Priority {
    HIGH
}
