/*
 * Runs a task either on a background thread or on the main thread's message queue.
 */
package com.solvevex.beehive.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    /**
     * 运行在工作线程
     */
    public static void runworkThread(Runnable runnable) {
        // Each call builds its own cached pool, so tasks from separate calls never share a thread.
        ExecutorService executor = Executors.newCachedThreadPool();

        /*该任务启动*/
        executor.execute(runnable);
    }

    /**
     * 更新发布UI线程
     */
    public static void runUiThread(Runnable runnable) {
        // A Handler on the main looper lets callers on any thread post UI work.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(runnable);
    }
}
