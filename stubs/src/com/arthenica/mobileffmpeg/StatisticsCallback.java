// Stand-in for mobile-ffmpeg's StatisticsCallback (see FFmpeg.java); called on the main thread.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
