/*
 * Stand-in for the installer wizard framework: how a component sits in a ColumnLayout.
 */
package com.installshield.wizard.awt;

public class ColumnConstraints {
    static final int LEFT = 1;
    static final int CENTER = 2;
    static final int RIGHT = 3;
    static final int NONE = 1;
    static final int HORIZONTAL = 2;

    int alignment;
    int fill;

    /**
     * Alignment 1 left, 2 center, 3 right; fill 1 none, 2 the whole width.
     */
    public ColumnConstraints(int alignment, int fill) {
        this.alignment = alignment;
        this.fill = fill;
    }

    /**
     * A component that takes the whole width of the column.
     */
    public static ColumnConstraints createHorizontalFill() {
        return new ColumnConstraints(LEFT, HORIZONTAL);
    }
}
