/*
 * Receives progress from the download thread through post, which queues onProgress on the main
 * looper so subclasses can update views there.
 */
package com.bridarex.cqdazong.direr.base.download;

import android.os.Handler;
import android.os.Looper;

/**
 * 下载进度回调：下载线程报告的进度转到主线程交给 onProgress
 */
public abstract class DownloadProgressHandler {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract void onProgress(long bytesRead, long contentLength, boolean done);

    /**
     * Package-private. Each call captures its own values, so every queued update keeps its own
     * numbers.
     */
    void post(final long bytesRead, final long contentLength, final boolean done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onProgress(bytesRead, contentLength, done);
            }
        });
    }
}
