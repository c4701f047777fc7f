/*
 * Holds the grid size as floats; Launcher truncates both to int when it sizes the workspace, so
 * any fraction is dropped.
 */
package com.dradavan.launcher;

/**
 * The size of the home screen's grid, in cells.
 */
public class DeviceProfile {

    public final float numColumns;
    public final float numRows;

    public DeviceProfile(float numColumns, float numRows) {
        this.numColumns = numColumns;
        this.numRows = numRows;
    }
}
