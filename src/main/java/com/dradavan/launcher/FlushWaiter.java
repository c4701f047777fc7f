/*
 * run clears the model's flushRequested flag and wakes threads waiting on this object's monitor,
 * holding that monitor for both steps.
 */
package com.dradavan.launcher;

/**
 * Posted to the loader thread by flushAndWait: when it runs, every task posted before it has run,
 * and it wakes the waiting caller.
 */
class FlushWaiter implements Runnable {

    private final LauncherModel model;

    FlushWaiter(LauncherModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        synchronized (this) {
            model.flushRequested = false;
            notifyAll();
        }
    }
}
