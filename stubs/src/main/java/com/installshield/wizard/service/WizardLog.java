/*
 * Stand-in for the installer wizard framework: the wizard's log, one line an event.
 */
package com.installshield.wizard.service;

import java.io.PrintStream;

public class WizardLog {
    private PrintStream out;

    /**
     * Makes a log that writes to the stream.
     */
    public WizardLog(PrintStream out) {
        this.out = out;
    }

    /**
     * Returns the event type of a subclass of events, such as dbg.externalFiles.
     */
    public static String subclassEvent(String type, String subclass) {
        return type + "." + subclass;
    }

    /**
     * Writes one event; the message is a text or a Throwable.
     */
    public void logEvent(Object source, String type, Object message) {
        String name = (source == null) ? "" : source.getClass().getName();
        out.println("[" + type + "] " + name + ": " + message);
    }
}
