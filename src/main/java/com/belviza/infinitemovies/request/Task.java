/*
 * Work unit for the pool: run returns a boolean, and cancellation can be set and queried.
 */
package com.belviza.infinitemovies.request;

public interface Task {
    boolean run();
    void cancel();
    boolean isCancelled();
}
