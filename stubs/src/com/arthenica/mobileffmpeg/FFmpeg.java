// Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg), which is not served here and whose native
// code cannot load on a JVM; written from this app's calls only. It hands the same arguments to the
// machine's `ffmpeg` binary (Debian's) off the main thread and calls back on the main thread.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Offers no cancel, unlike mobile-ffmpeg's FFmpeg, whose cancel stops running executions.
 */
public class FFmpeg {

    /** Returned to the callback when ffmpeg cannot be started or is interrupted. */
    private static final int RETURN_CODE_NOT_RUN = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ffmpeg");
        t.setDaemon(true);
        return t;
    });

    private FFmpeg() {
    }

    /** Runs `ffmpeg arguments...` and returns the execution's id. */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = NEXT_ID.getAndIncrement();
        WORKERS.execute(() -> {
            final int returnCode = run(executionId, arguments);
            MAIN.post(() -> callback.apply(executionId, returnCode));
        });
        return executionId;
    }

    private static int run(long executionId, String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // No input: a question such as "Overwrite? [y/N]" reads end of input and is answered no.
            process.getOutputStream().close();
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                StringBuilder line = new StringBuilder();
                for (int c; (c = out.read()) != -1; ) {
                    // Progress lines end in a carriage return, the others in a newline.
                    if (c == '\r' || c == '\n') {
                        report(executionId, line.toString());
                        line.setLength(0);
                    } else {
                        line.append((char) c);
                    }
                }
            }
            return process.waitFor();
        } catch (IOException e) {
            return RETURN_CODE_NOT_RUN;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return RETURN_CODE_NOT_RUN;
        }
    }

    private static void report(long executionId, String line) {
        final StatisticsCallback callback = Config.statisticsCallback;
        if (callback == null) return;
        final Statistics statistics = new Statistics(executionId, line);
        if (statistics.isProgress()) MAIN.post(() -> callback.apply(statistics));
    }
}
