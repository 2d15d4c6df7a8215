package com.belviza.infinitemovies.database;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs the DAOs' database tasks one at a time, in the order they are posted.
 */
public class DaoThread extends Thread {

    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<Runnable>();

    public void post(Runnable task) {
        tasks.add(task);
    }

    @Override
    public void run() {
        while (true) {
            Runnable task;
            try {
                task = tasks.take();
            } catch (InterruptedException e) {
                return;
            }
            task.run();
        }
    }
}
