/*
 * Delivers a background task's result to onPostExecute on the thread that runs it, skipping
 * delivery if the task was cancelled in the meantime.
 */
package com.belviza.infinitemovies.request;

class ResultRunnable implements Runnable {

    final BackgroundTask task;
    final Object result;

    ResultRunnable(BackgroundTask task, Object result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (!task.isCancel) {
            task.onPostExecute(result);
        }
    }

}
