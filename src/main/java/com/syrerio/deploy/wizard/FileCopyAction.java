package com.syrerio.deploy.wizard;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizard.service.file.FileService;

import java.awt.Frame;
import java.io.File;

/**
 * FileCopyAction is a bean that copies a file from one location in the file system to another.
 * If the target directory is not created, this method will do that as well.
 */
public class FileCopyAction extends com.installshield.wizard.WizardAction {

    private static final String CR = "(C) Copyright Sample Vendor 2001.";
    private static final String MSG_FILE = "com.syrerio.deploy.util.DeployBeanMsgs";

    // property members
    private boolean overwrite=true;
    private String destinationFileName = "";
    private String sourceFileName = "";

    /**
     * Getter for sourceFileName property.
     * @return java.lang.String
     */
    public String getSourceFileName() {
	return com.syrerio.deploy.util.DeployUtil.fixPath(sourceFileName);
    }
    /**
     * Setter for sourceFileName property.
     * @param source java.lang.String
     */
    public void setSourceFileName(String source) {
	sourceFileName = source;
    }

    /**
     * Getter for destinationFileName property.
     * @return java.lang.String
     */
    public String getDestinationFileName() {
        return com.syrerio.deploy.util.DeployUtil.fixPath(destinationFileName);
    }
    /**
     * Setter for destinationFileName property.
     * @param destination java.lang.String
     */
    public void setDestinationFileName(String destination) {
	destinationFileName = destination;
    }

    /**
     * Getter for overwrite property.
     * @return boolean
     */
    public boolean isOverwrite() {
	return overwrite;
    }
    /**
     * Setter for overwrite property.
     * @param newOverwrite boolean
     */
    public void setOverwrite(boolean newOverwrite) {
	overwrite=newOverwrite;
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
        String sourceFile=com.syrerio.deploy.util.DeployUtil.fixPath(resolveString(getSourceFileName()));
        String destFile=com.syrerio.deploy.util.DeployUtil.fixPath(resolveString(getDestinationFileName()));

        String[] args = new String[] {sourceFile,destFile};
	String message = LocalizedStringResolver.resolve(MSG_FILE,"COPYING_FILE",args);
	getState().setStatusDescription(message);

	try {
	    FileService fsvc = (FileService)getService("fileService");

	    // getParent returns null for a bare file name, in which case no directory is created.
	    String destDir = new File(destFile).getParent();
	    if (destDir != null && !fsvc.fileExists(destDir)) {
		fsvc.createDirectory(destDir);
	    }

	    // With overwrite off, the file service decides what happens to an existing target.
	    fsvc.copyFile(sourceFile,destFile,isOverwrite());
        } catch (com.installshield.wizard.service.ServiceException cause) {
	    logEvent(this, "err", cause);

	    String[] msgArgs = new String[] {sourceFile,cause.getMessage()};
	    String title = LocalizedStringResolver.resolve(MSG_FILE,"ERROR");
	    String msg = LocalizedStringResolver.resolve(MSG_FILE,"FILE_COPY_ERROR",msgArgs);
	    String ok = LocalizedStringResolver.resolve(MSG_FILE,"OK");
	    // The error dialog is shown only in an AWT wizard UI; any other UI has the logged error.
	    if (getWizard().getUI() instanceof AWTWizardUI) {
		Frame parent = ((AWTWizardUI)getWizard().getUI()).getFrame();
		// The error dialog is the only notice the user gets; the action itself does not fail.
		new MessageDialog(parent,msg,title,new String[] {ok}).setVisible(true);
	    }
	}
    }
}
