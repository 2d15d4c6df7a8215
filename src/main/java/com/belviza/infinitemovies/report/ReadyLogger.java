/*
 * Logs a ready message when run, as BigDataStats.init queues it to do.
 */
package com.belviza.infinitemovies.report;

final class ReadyLogger implements Runnable {

    @Override
    public void run() {
        StatsLog.info("BigData is ready for launch!");
    }

}
