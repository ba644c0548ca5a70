/*
 * Supplies the pool threads for PriorityExecutor, each lowered to background priority.
 */
package com.a.a.a.f.a;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

final class WorkerThreads {
    static final StringBuilder nameBuilder = new StringBuilder();

    private final static class PriorityThread extends Thread {

        public PriorityThread(Runnable task) {
            super(task);
        }

        @Override
        public final void run() {
            // Set inside run, the priority applies to the worker thread itself before its task
            // starts, not to the thread that created it.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }

    static final class PriorityThreadFactory implements ThreadFactory {

        @Override
        public final Thread newThread(Runnable runnable) {
            return new PriorityThread(runnable);
        }
    }
}
