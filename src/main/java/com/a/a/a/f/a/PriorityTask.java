package com.a.a.a.f.a;

import java.util.concurrent.atomic.AtomicInteger;

/***
 * A Runnable with a priority for the {@link PriorityExecutor}; the sequence keeps submit order
 * among equal priorities.
 */
public final class PriorityTask implements Runnable {

    private static final AtomicInteger sequenceCounter = new AtomicInteger();

    final int priority;
    /**
     * Numbered when constructed, so equal priorities keep construction order. The counter goes
     * negative after Integer.MAX_VALUE tasks.
     */
    final int sequence = sequenceCounter.incrementAndGet();
    private final Runnable task;

    public PriorityTask(int priority, Runnable task) {
        this.priority = priority;
        this.task = task;
    }

    @Override
    public final void run() {
        task.run();
    }
}
