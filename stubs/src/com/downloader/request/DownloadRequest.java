// Stand-in for PRDownloader's DownloadRequest (see com/downloader/PRDownloader.java): an OkHttp GET
// whose body is written to the file, with progress and the outcome posted to the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Priority;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();

    private final String url;
    private final File file;
    private final Priority priority;
    private OnProgressListener progressListener;
    private volatile Call call;
    private volatile boolean cancelled;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        file = new File(builder.dirPath, builder.fileName);
        priority = builder.priority;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /** Starts the transfer and returns the id that cancel takes. */
    public int start(final OnDownloadListener listener) {
        // Ids count up from 1, so the same url and file started twice get two ids, unlike
        // PRDownloader, whose id is worked out from the url, folder and file name.
        final int id = NEXT_ID.getAndIncrement();
        RUNNING.put(id, this);
        call = CLIENT.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(id, listener, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    save(body);
                    deliver(id, listener::onDownloadComplete);
                } catch (IOException e) {
                    file.delete();
                    fail(id, listener, e);
                }
            }
        });
        return id;
    }

    private void save(ResponseBody body) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make " + dir);
        }
        long total = body.contentLength();
        long done = 0;
        long lastReported = -1;
        byte[] buffer = new byte[8192];
        // Writes straight into the target file, unlike PRDownloader, which writes to a temporary
        // file beside it and renames it when the download completes.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                if (cancelled) throw new IOException("Cancelled");
                out.write(buffer, 0, n);
                done += n;
                // Reports each whole percent, or every 64 KiB when the length is unknown.
                long step = total > 0 ? done * 100 / total : done >> 16;
                if (step != lastReported && progressListener != null) {
                    lastReported = step;
                    final Progress progress = new Progress(done, total);
                    MAIN.post(() -> {
                        if (!cancelled) progressListener.onProgress(progress);
                    });
                }
            }
        }
    }

    private void fail(int id, OnDownloadListener listener, Exception e) {
        deliver(id, () -> listener.onError(new Error(e)));
    }

    private void deliver(int id, Runnable outcome) {
        MAIN.post(() -> {
            if (!cancelled) {
                RUNNING.remove(id);
                outcome.run();
            }
        });
    }

    /**
     * No listener hears of the cancel, unlike PRDownloader, which calls an OnCancelListener that
     * can be set on the request.
     */
    public static void cancel(int downloadId) {
        DownloadRequest request = RUNNING.remove(downloadId);
        if (request != null) {
            request.cancelled = true;
            if (request.call != null) request.call.cancel();
            request.file.delete();
        }
    }
}
