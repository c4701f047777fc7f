/*
 * A mutable holder shared by the controller, the source and the targets; handleMove rewrites x and
 * y on every move.
 */
package com.dradavan.launcher;

/**
 * The drag in progress: the finger position in drag layer coordinates, the dragged item, where
 * it came from and the view that follows the finger.
 */
public class DragObject {

    public int x;
    public int y;
    public Object dragInfo;
    public DragSource dragSource;
    public AnimatableView dragView;
}
