/*
 * Stand-in for the installer wizard framework: the event handed to a bean as it runs.
 */
package com.installshield.wizard;

import java.util.EventObject;

public class WizardBeanEvent extends EventObject {

    /**
     * Makes the event for the bean being run.
     */
    public WizardBeanEvent(Object source) {
        super(source);
    }
}
