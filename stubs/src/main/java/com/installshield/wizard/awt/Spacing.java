/*
 * Stand-in for the installer wizard framework: empty room between components.
 */
package com.installshield.wizard.awt;

import java.awt.Component;
import java.awt.Dimension;

public class Spacing extends Component {
    private Dimension size;

    private Spacing(int width, int height) {
        size = new Dimension(width, height);
    }

    /**
     * The size it takes.
     */
    public Dimension getPreferredSize() {
        return size;
    }

    /**
     * Room of the given height.
     */
    public static Spacing createVerticalSpacing(int height) {
        return new Spacing(0, height);
    }
}
