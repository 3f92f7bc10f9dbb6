// Stand-in for mobile-ffmpeg's ExecuteCallback (see FFmpeg.java); called on the main thread.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
