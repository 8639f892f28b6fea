package com.syrerio.deploy.wizard;

import com.installshield.util.LocalizedStringResolver;
import com.syrerio.deploy.util.BarProgressRenderer;

import java.io.File;

/**
 * DirectoryDeleteAction is a bean that deletes a directory from the file system.
 * Optionally, if the directory contains any subdirectories, then those subdirectories can be deleted as well.
 */
public class DirectoryDeleteAction extends com.installshield.wizard.WizardAction {

    private static final String CR = "(C) Copyright Sample Vendor 2001.";
    private static final String MSG_FILE = "com.syrerio.deploy.util.DeployBeanMsgs";
    private BarProgressRenderer progress = null;

    private boolean subdirDelete = true;
    private com.installshield.wizard.service.file.FileService fsvc = null;
    private int percentComplete;
    private long dirSize;
    private long totalSize;

    // property members
    private String directory = "";

    /**
     * Getter for directory property.
     * @return java.lang.String
     */
    public String getDirectory() {
	return com.syrerio.deploy.util.DeployUtil.fixPath(directory);
    }
    /**
     * Setter for directory property.
     * @param newDirectory java.lang.String
     */
    public void setDirectory(String newDirectory) {
	directory = newDirectory;
    }

    /**
     * Getter for subdirDelete property.
     * @return boolean
     */
    public boolean isSubdirDelete() {
	return subdirDelete;
    }
    /**
     * Setter for subdirDelete property.
     * @param newDelete boolean
     */
    public void setSubdirDelete(boolean newDelete) {
	subdirDelete=newDelete;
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
	    support.putClass(BarProgressRenderer.class.getName());
            support.putClass(com.syrerio.deploy.util.DeployUtil.class.getName());
        } catch (java.io.IOException e) {
            support.logEvent(this, "err", e);
        }
    }

    public com.installshield.wizard.ProgressRenderer getProgressRendererImpl(Class impl) {
	// One renderer is created and reused; a request for a non-AWT renderer returns null until an
	// AWT one has been made.
	if (progress == null) {
	    if (impl.isAssignableFrom(com.installshield.wizard.awt.AWTProgressRenderer.class)) {
		// an AWT progress renderer is requested, so return our instance
		progress = new BarProgressRenderer();
	    }
	}
	return progress;
    }    

    /**
     * Gets the confirmation for user cancel
     *
     * @return com.installshield.util.UserInputRequest
     */
    public com.installshield.util.UserInputRequest getCancelConfirmation() {
	com.installshield.wizard.WizardUI ui = getWizard().getUI();
	String frameTitle;
	// Outside an AWT wizard UI there is no frame title, so a localized title is used instead.
	if (ui instanceof com.installshield.wizard.awt.AWTWizardUI) {
	    frameTitle = ((com.installshield.wizard.awt.AWTWizardUI)ui).getFrame().getTitle();
	} else {
	    frameTitle = LocalizedStringResolver.resolve(MSG_FILE,"EXIT_CONFIRM");
	}
	String yes = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources","yes");
	String no = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources","no");
	String message =LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources","AWTWizardUI.wantToExit");
        // The last argument makes "no" the default answer, so an accidental confirm does not
        // cancel.
        return new com.installshield.util.UserInputRequest(frameTitle,message,new String[] {yes,no},no); 
    }

    /**
     * Method that performs the action
     */
    public void execute(com.installshield.wizard.WizardBeanEvent event) {
        String myDir=com.syrerio.deploy.util.DeployUtil.fixPath(resolveString(getDirectory()));
	try {
	    fsvc = (com.installshield.wizard.service.file.FileService)getService("fileService");

	    // A missing directory is logged and skipped, not treated as an error.
	    if (fsvc.fileExists(myDir)) {
		// The total size is taken once up front so progress can be reported as the share of bytes
		// removed.
		totalSize=getDirectorySize(myDir,true);
		percentComplete=0;
		dirSize=0;
		getState().setPercentComplete(percentComplete);
		logEvent(this, "dbg", "Deleting directory "+myDir+".");
		deleteDirectory(myDir);
	    } else {
		logEvent(this, "dbg", "Directory "+myDir+" does not exist.");
	    }
	} catch (com.installshield.wizard.service.ServiceException e) {
	    logEvent(this, "err", e);
	}
    }

    /**
     * This method does all of the legwork and is invoked recursively
     * to delete subdirectories.
     *
     * @param dir java.lang.String
     */
    private void deleteDirectory(String dir) {
	// Cancellation is checked on entry to each directory and before each file, so a cancel stops
	// the work partway, leaving some files in place.
	if (!getState().isCanceled()) {
	    String[] args = new String[] { new File(dir).getAbsolutePath() };
	    String message = LocalizedStringResolver.resolve(MSG_FILE,"DELETING_DIR",args);
	    getState().setStatusDescription(message);
	    try {
		String[] dList;
		if (isSubdirDelete()) {
		    // 1 lists the subdirectories
		    dList = fsvc.getDirectoryList(dir,1);
		    for (int i=0;i<dList.length;i++) {
			deleteDirectory(dir+File.separator+dList[i]);
		    }
		}
		// 0 lists the files
		dList = fsvc.getDirectoryList(dir,0);
		if (!dir.endsWith(File.separator)) {
		    dir+=File.separator;
		}
		for (int j=0;j<dList.length;j++) {
		    if (!getState().isCanceled()) {
			String fName = dir+dList[j];
			dirSize+=fsvc.getFileSize(fName);
			fsvc.deleteFile(fName);
			// Example: 250 of 1000 bytes removed gives 25 percent. If totalSize is 0 the division
			// gives NaN or infinity, which the cast turns into 0 or Integer.MAX_VALUE.
			int alert=(int)(((double)dirSize/(double)totalSize)*100);
			// Percent only moves forward, so the bar never steps back.
			if (alert > percentComplete) {
			    percentComplete = alert;
			    getState().setPercentComplete(percentComplete);
			}
		    }
		}
		// A service error here is logged and the caller goes on with its siblings.
		fsvc.deleteDirectory(dir,false,false);
	    } catch (com.installshield.wizard.service.ServiceException e) {
		logEvent(this, "err", e);
	    }
	}
    }

    /**
     * Returns the size of the supplied directory
     *
     * @param path java.lang.String
     * @param recursive boolean
     * @return long
     */
    private long getDirectorySize(String path,boolean recursive) {
	long size = 0;
	try {
	    if (recursive) {
		size=fsvc.calculateDirectorySize(path);
	    } else {
		String[] dirList = fsvc.getDirectoryList(path,0);
		if (!path.endsWith(File.separator)) {
		    path+=File.separator;
		}
		for (int i=0;i<dirList.length;i++) {
		    size+=fsvc.getFileSize(path+dirList[i]);
		}
	    }
	} catch (com.installshield.wizard.service.ServiceException e) {
	    // -1 marks a size that could not be read.
	    size=-1;
	    logEvent(this, "err", e);
	}
	return size;
    }
}
