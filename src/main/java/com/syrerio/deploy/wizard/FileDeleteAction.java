package com.syrerio.deploy.wizard;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.file.FileService;

/**
 * FileDeleteAction is a bean that deletes a file from the file system.
 */
public class FileDeleteAction extends com.installshield.wizard.WizardAction {

    private static final String CR = "(C) Copyright Sample Vendor 2001.";
    private static final String MSG_FILE = "com.syrerio.deploy.util.DeployBeanMsgs";

    // property members
    private String fileName = "";

    /**
     * Getter for fileName property.
     * @return java.lang.String
     */
    public String getFileName() {
        return com.syrerio.deploy.util.DeployUtil.fixPath(fileName);
    }
    /**
     * Setter for fileName property.
     * @param newFileName java.lang.String
     */
    public void setFileName(String newFileName) {
	fileName = newFileName;
    }

    /**
     * Hook for creating services needed by this bean and/or setting up the display
     *
     * @param support com.installshield.wizard.WizardBuilderSupport
     * @see com.installshield.wizard.service.file
     */
    public void build(com.installshield.wizard.WizardBuilderSupport support) {
        // inform system that certain services are required
        support.putRequiredService("fileService");

        try {
            // inform system that certain classes are required
            support.putClass(getClass().getName());
            support.putClass(com.syrerio.deploy.util.DeployUtil.class.getName());
        } catch (java.io.IOException e) {
            support.logEvent(this, "err", e);
        }
    }

    /**
     * Method that performs the action
     */
    public void execute(com.installshield.wizard.WizardBeanEvent event) {
        String myFile=com.syrerio.deploy.util.DeployUtil.fixPath(resolveString(getFileName()));
	try {
	    FileService fsvc = (FileService)getService("fileService");
	    // A missing file is only logged, so deleting twice is harmless.
	    if (fsvc.fileExists(myFile)) {
		String[] args = new String[] {myFile};
		String message = LocalizedStringResolver.resolve(MSG_FILE,"DELETING_FILE",args);
		// The status text is set only when a file is about to be deleted.
		getState().setStatusDescription(message);
		logEvent(this, "dbg", "Deleting file "+myFile+".");
		fsvc.deleteFile(myFile);
	    } else {
		logEvent(this, "dbg", "File "+myFile+" does not exist.");
	    }
	} catch (com.installshield.wizard.service.ServiceException e) {
	    // The path is logged on its own first, since the exception message may not include it.
	    logEvent(this, "err", "Error deleting "+myFile);
	    logEvent(this, "err", e);
	}
    }
}
