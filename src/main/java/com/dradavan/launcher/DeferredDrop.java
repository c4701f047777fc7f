/*
 * Captures the four onDropCompleted arguments and the activity, so the call can run later as a
 * Runnable.
 */
package com.dradavan.launcher;

import android.view.View;

/**
 * A drop completion held back while an animation runs; running it replays onDropCompleted.
 */
public class DeferredDrop implements Runnable {

    private final AllAppActivity allApp;
    private final View target;
    private final DragObject dragObject;
    private final boolean success;
    private final boolean external;

    public DeferredDrop(AllAppActivity allApp, View target, DragObject dragObject,
            boolean success, boolean external) {
        this.allApp = allApp;
        this.target = target;
        this.dragObject = dragObject;
        this.success = success;
        this.external = external;
    }

    @Override
    public void run() {
        // The captured values are passed as they are; a drag object changed since then is seen in
        // its changed state.
        allApp.onDropCompleted(target, dragObject, success, external);
    }
}
