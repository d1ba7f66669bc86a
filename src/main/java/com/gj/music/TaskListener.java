package com.gj.music;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

/**
 * okdownload listener of the download service. It reports per task, keyed by the task's file name
 * (the song id): progress as a percent and its text, completion, and errors with their message.
 * A cancelled task reports nothing; the service has already dropped it.
 */
public class TaskListener extends DownloadListener1 {
    public final Callback callback;

    public interface Callback {
        void onComplete(DownloadTask task, String url);

        void onProgress(String url, int percent, String tip);

        void onError(DownloadTask task, String url, String message);
    }

    public TaskListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        int percent = totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0;
        callback.onProgress(task.getFilename(), percent, percent + "%");
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
        if (cause == EndCause.COMPLETED) {
            callback.onComplete(task, task.getFilename());
        } else if (cause != EndCause.CANCELED) {
            callback.onError(task, task.getFilename(), realCause != null ? realCause.toString() : cause.name());
        }
    }
}
