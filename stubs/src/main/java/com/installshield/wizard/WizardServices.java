/*
 * Stand-in for the installer wizard framework: the services a running wizard offers its
 * beans (the file service, values shared between beans, questions to the user).
 */
package com.installshield.wizard;

import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.util.Hashtable;

public class WizardServices {
    private Wizard wizard;
    private FileService fileService = new FileService();
    private Hashtable values = new Hashtable();
    private String home = System.getProperty("user.dir");

    /**
     * Makes the services of a wizard.
     */
    public WizardServices(Wizard wizard) {
        this.wizard = wizard;
    }

    /**
     * Returns the service of that name; "fileService" is the only one served.
     */
    public Object getService(String name) throws ServiceException {
        if ("fileService".equals(name)) {
            return fileService;
        }
        throw new ServiceException(ServiceException.NOT_SUPPORTED, "No service " + name);
    }

    /**
     * Returns the installer's folder.
     */
    public String getHome() {
        return home;
    }

    /**
     * Sets the installer's folder.
     */
    public void setHome(String home) {
        this.home = home;
    }

    /**
     * Returns a value that a bean set, or null.
     */
    public Object getValue(String name) {
        return values.get(name);
    }

    /**
     * Sets a value for the rest of this run.
     */
    public void setValue(String name, Object value) {
        values.put(name, value);
    }

    /**
     * Asks the user in a modal dialog with one button per option and returns the option
     * clicked; closing the dialog gives the default.
     */
    public Object getUserInput(String title, String message, Object[] options, Object defaultOption)
        throws ServiceException {
        String[] labels = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            labels[i] = String.valueOf(options[i]);
        }
        MessageDialog dialog = new MessageDialog(((AWTWizardUI)wizard.getUI()).getFrame(), message, title, labels);
        dialog.setVisible(true);
        int selected = dialog.getSelectedIndex();
        return selected < 0 ? defaultOption : options[selected];
    }
}
