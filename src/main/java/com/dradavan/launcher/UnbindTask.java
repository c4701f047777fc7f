/*
 * Gathers the orphans, adds and modifies into one list when built, so later changes to the
 * caller's lists do not reach it, and hands that list to removeItems when run.
 */
package com.dradavan.launcher;

import java.util.ArrayList;

/**
 * Takes the views of the given items off the home screen.
 */
class UnbindTask implements Runnable {

    private final LauncherModel model;
    private final ArrayList items = new ArrayList();

    UnbindTask(LauncherModel model, ArrayList orphans, ArrayList adds, ArrayList modifies) {
        this.model = model;
        items.addAll(orphans);
        items.addAll(adds);
        items.addAll(modifies);
    }

    @Override
    public void run() {
        // The callbacks are read at run time; with none attached nothing happens.
        LauncherCallbacks cb = model.callbacks;
        if (cb != null) {
            cb.removeItems(items);
        }
    }
}
