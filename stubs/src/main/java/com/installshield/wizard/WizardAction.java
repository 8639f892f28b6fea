/*
 * Stand-in for the installer wizard framework: the base of the beans that do work while
 * the wizard runs.
 */
package com.installshield.wizard;

import com.installshield.util.UserInputRequest;

import java.io.InputStream;

public class WizardAction extends WizardBean {
    private RunnableWizardBeanState state = new RunnableWizardBeanState();

    /**
     * Does the action's work; the wizard calls it once the renderer is shown.
     */
    public void execute(WizardBeanEvent event) {
    }

    /**
     * Returns the progress and cancel state of this action.
     */
    public RunnableWizardBeanState getState() {
        return state;
    }

    /**
     * Returns a renderer of the requested kind, or null when the action shows none.
     */
    public ProgressRenderer getProgressRendererImpl(Class type) {
        return null;
    }

    /**
     * Returns the question asked before the action is canceled; null when it cannot be.
     */
    public UserInputRequest getCancelConfirmation() {
        return null;
    }

    /**
     * Returns a resource that the bean stored at build time, or null.
     */
    public InputStream getResource(String name) {
        return getWizard().getResource(name);
    }
}
