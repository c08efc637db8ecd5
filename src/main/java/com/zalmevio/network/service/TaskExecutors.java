/*
 * Runs tasks either on the Android main thread or on a shared background pool. uiExecutor runs a
 * task at once when it is called on the main thread; from any other thread it posts the task to
 * the main looper. networkExecutor is package-visible and has four daemon worker threads.
 */
package com.zalmevio.network.service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 主线程与后台线程的执行器
 */
public class TaskExecutors {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行
     */
    public static final Executor uiExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // A call from the main thread runs synchronously, before execute returns; a call from
            // any other thread only queues the task and returns.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                MAIN_HANDLER.post(command);
            }
        }
    };

    /**
     * 网络请求所用的后台线程池
     */
    static final ExecutorService networkExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "api-service");
            // Daemon threads never keep the JVM alive on their own; all four threads share the
            // name api-service.
            thread.setDaemon(true);
            return thread;
        }
    });
}
