/*
 * Posts tasks to the main thread's handler; tagged tasks of the same tag share one token, so
 * cancel can remove them all at once.
 */
package com.dradavan.launcher;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;

/**
 * Runs tasks on the main thread in the order they were queued; tagged tasks that have not run
 * can be cancelled together.
 */
class TaskQueue {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<Integer, Object> tokens = new HashMap<Integer, Object>();

    void enqueue(Runnable r) {
        handler.post(r);
    }

    synchronized void enqueueTagged(Runnable r, int tag) {
        // One token per tag, made on first use and kept, so every task of a tag carries the same
        // token.
        Object token = tokens.get(tag);
        if (token == null) {
            token = new Object();
            tokens.put(tag, token);
        }
        // Posted at the current uptime with the token, it runs like a plain post but can be
        // removed by token; tasks that already ran are not affected by cancel.
        handler.postAtTime(r, token, SystemClock.uptimeMillis());
    }

    synchronized void cancel(int tag) {
        Object token = tokens.get(tag);
        if (token != null) {
            handler.removeCallbacksAndMessages(token);
        }
    }
}
