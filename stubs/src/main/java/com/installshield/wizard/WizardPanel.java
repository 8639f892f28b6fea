/*
 * Stand-in for the installer wizard framework: the base of the panels that the wizard
 * shows with Next and Cancel.
 */
package com.installshield.wizard;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;

public class WizardPanel extends WizardBean {
    private Container contentPane = new Panel(new BorderLayout());

    /**
     * Builds the panel's components; called before createUI.
     */
    protected void initialize() {
    }

    /**
     * Called when the panel is about to be shown.
     */
    protected void createUI(WizardBeanEvent event) {
    }

    /**
     * Called on Next; the wizard leaves the panel only when this is true.
     */
    public boolean queryExit(WizardBeanEvent event) {
        return true;
    }

    /**
     * Called when the panel has been left with Next.
     */
    public void exited(WizardBeanEvent event) {
    }

    /**
     * Returns the container that the wizard shows for this panel.
     */
    public Container getContentPane() {
        return contentPane;
    }

    /**
     * Returns the frame that holds the container, or null.
     */
    public Frame getParentFrame(Container container) {
        while (container != null && !(container instanceof Frame)) {
            container = container.getParent();
        }
        return (Frame)container;
    }

    /**
     * The stand-in runs in a window only, never on a console.
     */
    public boolean isConsoleInteraction() {
        return false;
    }
}
