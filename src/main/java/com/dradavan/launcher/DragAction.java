/*
 * Holds only the DEFAULT drag action, zero, and cannot be instantiated.
 */
package com.dradavan.launcher;

/**
 * What a drag is for, as DragController2.startDrag takes it.
 */
public final class DragAction {

    public static final int DEFAULT = 0;

    private DragAction() {
    }
}
