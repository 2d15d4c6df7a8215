/*
 * Forwards published progress values to a background task's onProgressUpdate when run;
 * publishProgress posts it to the main thread.
 */
package com.belviza.infinitemovies.request;

class ProgressRunnable implements Runnable {

    final BackgroundTask task;
    final Object[] values;

    ProgressRunnable(BackgroundTask task, Object[] values) {
        this.task = task;
        this.values = values;
    }

    @Override
    public void run() {
        task.onProgressUpdate(values);
    }

}
