/*
 * Prints any throwable that escapes the stats thread; the thread still ends.
 */
package com.belviza.infinitemovies.report;

final class StatsExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
    }
}
