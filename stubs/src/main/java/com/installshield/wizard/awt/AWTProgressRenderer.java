/*
 * Stand-in for the installer wizard framework: a progress renderer that the wizard's
 * window shows as a component.
 */
package com.installshield.wizard.awt;

import com.installshield.wizard.ProgressRenderer;

import java.awt.Component;

public interface AWTProgressRenderer extends ProgressRenderer {

    /**
     * Returns the component the window shows.
     */
    Component getComponent();
}
