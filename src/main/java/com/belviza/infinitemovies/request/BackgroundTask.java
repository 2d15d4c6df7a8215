/*
 * Runs doInBackground on the shared pool and hands its result and any progress back on the main
 * thread. execute calls onStart on the caller's thread before queuing, and run skips the work if
 * the task is already cancelled. onPostExecute sets isCancel, so progress published after delivery
 * is ignored.
 */
package com.belviza.infinitemovies.request;

import android.os.Handler;
import android.os.Looper;

public abstract class BackgroundTask<Progress, Result> extends CancelableTask {

    private Handler mHandler = new Handler(Looper.getMainLooper());

    public final void execute() {
        onStart();
        mThreadPool.addTask(this);
    }

    // Runs the given work on the main thread.
    private void post(Runnable r) {
        // Already on the main thread, the work runs at once instead of waiting for a Handler turn.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mHandler.post(r);
        } else {
            r.run();
        }
    }

    @Override
    public boolean run() {
        if (!isCancel) {
            final Result result = doInBackground();
            post(new ResultRunnable(this, result));
            return true;
        }
        return false;
    }

    protected abstract Result doInBackground();

    protected void onStart() {

    }

    protected void onPostExecute(Result result) {
        isCancel = true;
    }

    protected void onProgressUpdate(Progress... values) {

    }

    protected final void publishProgress(Progress... values) {
        if (!isCancel) {
            post(new ProgressRunnable(this, values));
        }
    }

}
