/*
 * Stand-in for the installer wizard framework: something a product action did, such as a
 * file it created.
 */
package com.installshield.product;

import java.util.EventObject;

public class ProductActionEvent extends EventObject {
    private String action;
    private Object argument;

    /**
     * Makes the event of an action on an argument.
     */
    public ProductActionEvent(Object source, Object component, String action, Object argument) {
        super(source);
        this.action = action;
        this.argument = argument;
    }

    /**
     * The action and its argument, as the log shows them.
     */
    public String toString() {
        return action + " " + argument;
    }
}
