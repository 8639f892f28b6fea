/*
 * Stand-in for the installer wizard framework: what a bean is given at build time to name
 * the services, classes and resources it needs.
 */
package com.installshield.wizard;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class WizardBuilderSupport {
    private Wizard wizard;

    /**
     * Makes the support for building the beans of a wizard.
     */
    public WizardBuilderSupport(Wizard wizard) {
        this.wizard = wizard;
    }

    /**
     * Records a service the bean needs at run time.
     */
    public void putRequiredService(String name) {
        logEvent(this, "dbg", "Requires service " + name);
    }

    /**
     * Records a class the bean needs at run time; it must be loadable.
     */
    public void putClass(String name) throws IOException {
        try {
            Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IOException("Class not found: " + name);
        }
        logEvent(this, "dbg", "Includes class " + name);
    }

    /**
     * Stores the file's bytes under the name, for the bean's getResource at run time.
     */
    public void putResource(String file, String name) {
        try {
            wizard.putResource(name, Files.readAllBytes(new File(file).toPath()));
        } catch (IOException e) {
            logEvent(this, "err", e);
        }
    }

    /**
     * Writes a build event to the wizard's log.
     */
    public void logEvent(Object source, String type, Object message) {
        wizard.getLog().logEvent(source, type, message);
    }
}
