/*
 * Runs Task objects on a fixed set of worker threads that the constructor starts, one per core
 * pool size. addTask queues a task and wakes waiting workers. Each worker takes the most recently
 * added task, skips null or cancelled ones and records the task it is running in runningTasks.
 * pause and resume control whether workers take new tasks, and stop ends every worker after its
 * current task and clears the queue.
 */
package com.belviza.infinitemovies.request;

import java.util.HashSet;
import java.util.LinkedList;

/**
 * 线程池
 * 
 */
public class ThreadPool {

    private ThreadPoolConfig options/* 线程池参数设置 */;

    private Worker[] workers;

    private LinkedList<Task> taskQueue /* 请求队列 */= null;

    private HashSet<Task> runningTasks = null;

    private boolean paused = false;

    /**
     * The constructor is package-private and rejects null options; ThreadPoolFactory substitutes
     * defaults before calling it.
     */
    ThreadPool(ThreadPoolConfig options) {
        if (options == null) {
            throw new NullPointerException("ThreadPoolOptions is null");
        }
        this.options = options;
        taskQueue = new LinkedList<Task>();
        runningTasks = new HashSet<Task>();
        workers = new Worker[options.getCorePoolSize()];
        for (int i = 0; i < options.getCorePoolSize(); i++) {
            workers[i] = new Worker();
            new Thread();
            Thread thread = new Thread(workers[i]);
            thread.setPriority(options.getMaxPoolSize());
            thread.start();
        }
    }

    public boolean addTask(Task task) {
        
        synchronized (taskQueue) {
            boolean ret = taskQueue.offer(task);
            // Workers are woken only when the pool is unpaused and some worker is idle; a busy
            // worker picks up the task when it returns to the queue.
            if (ret && !paused) {
                for (Worker worker : workers) {
                    if (worker.idle) {
                        taskQueue.notifyAll();
                        break;
                    }
                }
            }
            return ret;
 

        }
    }
    public boolean removeTask(Task task) {
        synchronized (taskQueue) {
            return taskQueue.remove(task);
        }
    }

    class Worker implements Runnable {
        public boolean running = false;
        private Task currentTask = null;
        public boolean idle = true;

        @Override
        public void run() {
            running = true;
            while (running) {
                synchronized (taskQueue) {
                    while (running && (taskQueue.isEmpty() || paused)) {
                        try {
                            idle = true;
                            // The wait is timed, using the queue capacity as milliseconds, so a
                            // waiting worker rechecks running and paused at least that often: 100
                            // ms with the factory defaults.
                            taskQueue.wait(options.getQueueCapacity());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!running) {
                        break;
                    }
                    idle = false;
                    // removeLast makes the queue LIFO: of tasks A, B and C added in that order, C
                    // runs first.
                    this.currentTask = taskQueue.removeLast();
                }
                // A null or cancelled task is skipped and the worker takes the next one.
                if (null == currentTask || currentTask.isCancelled()) {
                    continue;
                }
                synchronized (runningTasks) {
                    runningTasks.add(currentTask);
                }
                try {
                    boolean ret = currentTask.run();
                    synchronized (runningTasks) {
                        runningTasks.remove(currentTask);
                    }
                    // A task whose run returns false is put back at the head of the queue, where
                    // removeLast reaches it last, and this happens only when allowCoreTimeout is
                    // on.
                    if(!ret && options.isAllowCoreTimeout()) {
                        synchronized(taskQueue) {
                            taskQueue.addFirst(currentTask);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Workers busy with a task finish it, then see that running is false and exit.
     */
    public synchronized void stop() {

        synchronized (taskQueue) {
            for (int i = 0; i < options.getCorePoolSize(); i++) {
                workers[i].running = false;
            }
            taskQueue.clear();
            taskQueue.notifyAll();
        }
    }

    /**
     * Tasks already running continue; only the taking of new tasks stops.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        synchronized (taskQueue) {
            taskQueue.notifyAll();
        }
    }

}
