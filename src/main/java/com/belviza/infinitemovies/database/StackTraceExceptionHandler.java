/*
 * Uncaught-exception handler for the DAO thread that only prints the stack trace.
 */
package com.belviza.infinitemovies.database;

final class StackTraceExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
    }
}
