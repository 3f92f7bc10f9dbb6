// Stand-in for mobile-ffmpeg's Config (see FFmpeg.java): the success code and the statistics
// callback that every running execution reports to.
package com.arthenica.mobileffmpeg;

public class Config {

    /** ffmpeg's exit code on success. */
    public static final int RETURN_CODE_SUCCESS = 0;

    static volatile StatisticsCallback statisticsCallback;

    private Config() {
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }
}
