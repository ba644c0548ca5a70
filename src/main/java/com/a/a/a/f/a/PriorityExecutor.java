/*
 * Runs queued work on three fixed threads, taking tasks from a priority queue instead of in
 * arrival order. submit wraps each task in a comparable future, which is what lets the queue rank
 * it.
 */
package com.a.a.a.f.a;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/***
 * Executes tasks in the order of their priority and FIFO for the same
 * priority task.
 */
public final class PriorityExecutor extends ThreadPoolExecutor {

    public PriorityExecutor() {
        super(3, 3, 0, TimeUnit.MILLISECONDS,
                     new PriorityBlockingQueue<Runnable>(),
                     new WorkerThreads.PriorityThreadFactory());
    }

    @Override
    public final Future<?> submit(Runnable runnable) {
        // The cast needs a PriorityTask; any other Runnable throws ClassCastException.
        final PriorityFuture task = new PriorityFuture((PriorityTask) runnable);
        execute(task);
        return task;
    }

    private final static class PriorityFuture extends FutureTask<DownloadTask> implements Comparable {

        private final PriorityTask task;

        public PriorityFuture(PriorityTask task) {
            super(task, null);
            this.task = task;
        }

        @Override
        public final int compareTo(Object o) {
            final PriorityFuture other = (PriorityFuture) o;
            final int mP = task.priority;
            final int oP = other.task.priority;
            final int mO = task.sequence;
            final int oO = other.task.sequence;
            // Higher priority runs first, and ties go to the lower sequence: priorities 5 and 2
            // give 2-5 = -3, so 5 leads; equal priorities with sequences 3 and 7 give -4, so 3
            // leads.
            return mP == oP ? (mO - oO) : (oP - mP);
        }
    }
}
