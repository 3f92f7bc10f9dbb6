// Stand-in for mobile-ffmpeg's Statistics (see FFmpeg.java): one progress line of a running ffmpeg,
// e.g. "size=     256kB time=00:00:16.01 bitrate= 130.9kbits/s speed= 254x", as key/value pairs.
package com.arthenica.mobileffmpeg;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no getters, unlike mobile-ffmpeg's Statistics, which gives typed values such as getTime and
 * getSpeed.
 */
public class Statistics {

    private static final Pattern PAIR = Pattern.compile("(\\w+)=\\s*(\\S+)");

    private final long executionId;
    private final Map<String, String> values = new LinkedHashMap<>();

    Statistics(long executionId, String progressLine) {
        this.executionId = executionId;
        Matcher m = PAIR.matcher(progressLine);
        while (m.find()) values.put(m.group(1), m.group(2));
    }

    /** Whether the line was a progress line (it has a time). */
    boolean isProgress() {
        return values.containsKey("time");
    }

    @Override
    public String toString() {
        return "Statistics{executionId=" + executionId + ", " + values + "}";
    }
}
