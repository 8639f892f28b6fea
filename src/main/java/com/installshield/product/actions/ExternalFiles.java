package com.installshield.product.actions;

import com.installshield.product.Locatable;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionEvent;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.rex.RegExprSyntaxException;
import com.installshield.util.rex.Rex;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.file.FileService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;

/**
 * An action class that installs/removes external files from a source
 * file location to a destination location.
 */
public class ExternalFiles extends ProductAction implements Locatable {
    /** event action CONSTANT */
    public static final String CREATE_FILE = "createFile";
    /** event action CONSTANT */
    public static final String DELETE_FILE = "deleteFile";

    private static final String CANT_SET_ATTRIBUTES_FLAG = "cantSetAttributes";
    private static final String CANT_SET_FILE_TIMES_FLAG = "cantSetFileTimes";
    private static final String REPLACE_EXISTING = "replaceExistingResponse";
    private static final String REPLACE_NEWER = "replaceNewerResponse";
    private static final String REMOVE_EXISTING = "removeExistingResponse";
    private static final String REMOVE_MODIFIED = "removeModifiedResponse";

    private static final String YES = "$L(com.installshield.wizard.i18n.WizardResources, yes)";
    private static final String YES_TO_ALL = "$L(com.installshield.wizard.i18n.WizardResources, yesToAll)";
    private static final String NO = "$L(com.installshield.wizard.i18n.WizardResources, no)";
    private static final String NO_TO_ALL = "$L(com.installshield.wizard.i18n.WizardResources, noToAll)";
    private static final String CANCEL = "$L(com.installshield.wizard.i18n.WizardResources, cancel)";

    private Vector files;
    private String owner;
    private String group;
    private String installLocation;
    private boolean building;
    private InstalledFiles installed;
    private byte[] buf = new byte[10 * 1024];
    private Vector fileLists;
    private long totalBytes = -1;
    private int fileCount = -1;
    private int timeToInstall;
    private boolean nativeServicesAvailable = true;

public ExternalFiles() {
    files = new Vector();
    owner = "";
    group = "";
    installLocation = null;
    building = false;
    installed = null;
    timeToInstall = 0;
}
/**
 * Add a SourceFile object to the list of files to be installed.
 * @param file com.installshield.product.actions.SourceFile
 */
public void addFile(SourceFile file) {
    files.addElement(file);
}
/**
 * Adds a source file list to the internal
 * set of file lists.
 */
private void addFileList(SourceFileList list) {
    fileLists.addElement(list);
}
/**
 * @param support com.installshield.product.ProductBuilderSupport
 */
public void build(ProductBuilderSupport support) {
    building = true;

    try {
        support.putClass(SourceFile.class.getName());
        support.putClass(ExternalFilesBeanInfo.class.getName());
        support.putClass("com.installshield.product.actions.ExternalFiles$InstalledFile");
        support.putClass("com.installshield.product.actions.ExternalFiles$InstalledFiles");
        support.putClass("com.installshield.product.actions.ExternalFiles$SourceFileList");
        support.putClass("com.installshield.product.actions.ExternalFiles$FileInfo");


        support.putRequiredService("fileService");
    }
    catch (IOException e) {
        support.logEvent(this, "err", e);
    }
    building = false;
}
/**
 * Calculates and returns as an estimate the amount of time (in seconds) 
 * it will take to install this action.
 */
private int calculateTimeToInstall(int fileCount, long totalBytes) {
	/*
	 * Assuming delay at 1M/second 
	 */
	int totalTime = Math.round((float)totalBytes*0.000001f);
	
	/*
	 * Add one second for each file to account for overhead
	 */
	totalTime += Math.round(fileCount);
	
	return totalTime;
}
/**
 * Replace options: 1 always, 2 never, 3 only if the source is newer, 4 unless the target is newer
 * (then ask), 5 always ask. A missing target is always copied whatever the option; any other
 * option value is logged and the file is skipped.
 */
private boolean canCopyFile(File file, int replaceOption, long sourceTime, ProductActionSupport support) throws ServiceException {
	/*
	 * initialize response values
	 */
	if (getValue(REPLACE_EXISTING) == null) {
		setValue(REPLACE_EXISTING, "unspecified");
	}
	if (getValue(REPLACE_NEWER) == null) {
		setValue(REPLACE_NEWER, "unspecified");
	}

	/*
	 * copy if the target file does not exist
	 */
	if (!file.exists()) {
		return true;
	}

	/*
	 * replace all target files
	 */
	if (replaceOption == 1) {
		return true;
	}

	/*
	 * do not replace target files
	 */
	if (replaceOption == 2) {
		return false;
	}

	/*
	 * Replace the target file only if it is older than the file to be installed
	 * by more than 1 second.
	 */
	if (replaceOption == 3) {
        return compareDates(sourceTime, file.lastModified()) > 0;
	}

	/*
	 * Replace the target file unless it is newer than the file to be installed.
	 * If the target file is newer, the user decides whether to replace it.
	 */
	if (replaceOption == 4) {
        if (compareDates(sourceTime, file.lastModified()) < 0) {
        	refreshReplaceNewerResponse(file);

        	/*
        	 * replace only if the user responded yes
        	 */
        	String response = (String)getValue(REPLACE_NEWER);
        	return (response.equals(resolveString(YES)) || response.equals(resolveString(YES_TO_ALL))) ? true : false;
        } else {
        	return true;
        }
	}

	/*
	 * The user decides whether to replace the target file, being asked about
	 * a newer target file or about an existing (older or same-dated) one.
	 */
	if (replaceOption == 5) {
        if (compareDates(sourceTime, file.lastModified()) < 0) {
        	refreshReplaceNewerResponse(file);

        	/*
        	 * replace only if the user responded yes
        	 */
        	String response = (String)getValue(REPLACE_NEWER);
        	return (response.equals(resolveString(YES)) || response.equals(resolveString(YES_TO_ALL))) ? true : false;
        } else {
        	// The flag only chooses the prompt text: "older version" when the source is newer,
        	// otherwise "already exists" for a same-dated target.
        	refreshReplaceExistingResponse(file, compareDates(sourceTime, file.lastModified()) > 0);
        	/*
        	 * replace only if the user responded yes
        	 */
        	String response = (String)getValue(REPLACE_EXISTING);
        	return (response.equals(resolveString(YES)) || response.equals(resolveString(YES_TO_ALL))) ? true : false;
        }
	}

	/*
	 * (just in case we put in a bad replace option)
	 */
	support.logEvent(this, "err", 
			LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", 
			"Files.illegalReplaceOption", new String[] {String.valueOf(replaceOption)}));
	return false;
}
/**
 * Remove options: 1 always, 2 never, 3 only if unmodified since install, 4 unmodified files go and
 * for modified ones the user is asked, 5 always ask. A missing file is never removed.
 */
private boolean canRemoveFile(File file, int removeOption, long sourceTime, ProductActionSupport support) throws ServiceException {
	/*
	 * initialize response values
	 */
	if (getValue(REMOVE_EXISTING) == null) {
		setValue(REMOVE_EXISTING, "unspecified");
	}
	if (getValue(REMOVE_MODIFIED) == null) {
		setValue(REMOVE_MODIFIED, "unspecified");
	}

	/*
	 * fail if the file does not exist
	 */
	if (!file.exists()) {
		return false;
	}

	/*
	 * remove all target files
	 */
	if (removeOption == 1) {
		return true;
	}

	/*
	 * do not remove any target files
	 */
	if (removeOption == 2) {
		return false;
	}

	/*
	 * Remove the target file only if it is the same vintage as the file to be uninstalled
	 */
	if (removeOption == 3) {
        return compareDates(sourceTime, file.lastModified()) == 0;
	}

	/*
	 * Remove file if it is the same vintage as the file to be uninstalled.  The user
	 * will have the option of whether or not to remove the file if the file has been
	 * modified since installation.
	 */
	if (removeOption == 4) {
		long fileLastModified = file.lastModified();
		String fName = file.getAbsolutePath();
		logDebugEvent(fName + "internal last modified = " + sourceTime);
		logDebugEvent(fName + " last modified = " + fileLastModified);
        // For directories recorded with time -1 this path is never reached, because directories
        // are handled separately in uninstall.
        if (compareDates(sourceTime, fileLastModified) != 0) {
        	refreshRemoveModifiedResponse(file);

        	/*
        	 * remove only if the user responded yes
        	 */
        	String response = (String)getValue(REMOVE_MODIFIED);
        	return (response.equals(resolveString(YES)) || response.equals(resolveString(YES_TO_ALL))) ? true : false;
        } else {
        	return true;
        }
	}

	/*
	 * The user decides whether to remove the file, being asked about a
	 * modified file or about an unmodified one.
	 */
	if (removeOption == 5) {
        if (compareDates(sourceTime, file.lastModified()) != 0) {
        	refreshRemoveModifiedResponse(file);

        	/*
        	 * remove only if the user responded yes
        	 */
        	String response = (String)getValue(REMOVE_MODIFIED);
        	return (response.equals(resolveString(YES)) || response.equals(resolveString(YES_TO_ALL))) ? true : false;
        } else {
        	refreshRemoveExistingResponse(file);
        	/*
        	 * remove only if the user responded yes
        	 */
        	String response = (String)getValue(REMOVE_EXISTING);
        	return (response.equals(resolveString(YES)) || response.equals(resolveString(YES_TO_ALL))) ? true : false;
        }
	}

	/*
	 * (just in case we put in a bad remove option)
	 */
	support.logEvent(this, "err", 
			LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", 
			"Files.illegalRemoveOption", new String[] {String.valueOf(removeOption)}));
	return false;
}
/**
 * Returns 0 when the two millisecond times differ by 1000 ms or less, otherwise the sign of date1
 * - date2. For example, 5000 vs 4200 gives 0 and 5000 vs 3900 gives 1. The tolerance absorbs file
 * systems that store times with coarse precision.
 */
protected int compareDates(long date1, long date2) {
	long difference = date1 - date2;
	/*
	 * Treat dates that are within a second of each other as the same.
	 */
	if (Math.abs(date1 - date2) <= 1000) {
		return 0; 
	}
	else {
		return (difference > 0) ? 1 : -1;
	}
}
/**
 * Copies the source file to the destination file.
 * @return int the number of bytes copied
 */
private int copy(FileInfo f, File destFile, MutableOperationState state, FileService fs, ProductActionSupport support) throws ServiceException {
	int res = 0;
    if (checkOperationState(state)) {
        File sourceFile = new File(f.fileLocation);
        // The final argument to copyFile is passed as true on every call.
        fs.copyFile(sourceFile.getAbsolutePath(), destFile.getAbsolutePath(), true);
        res = f.bytes;
        /*
         * Update file installation progress
         */
        state.updatePercentComplete(timeToInstall, res, getTotalBytes());
    }
    return res;
}
/**
 * @return java.lang.String[]
 * @param targetDir java.io.File
 */
private String[] createDirs(File targetDir) throws IOException {
	/*
	 * put each newly created directory onto a stack, so that they can
	 * be popped off in top-down order
	 */
	Stack newDirs = new Stack();

	File dir = targetDir;

	// Walks up until it reaches an existing ancestor or the root; each missing level is pushed, so
	// the stack top is the outermost missing directory.
	while (dir != null && !dir.exists()) {
		newDirs.push(dir);

		String parentName = dir.getParent();
		
		dir = (parentName != null) ? new File(parentName) : null;
	}

	Vector createdDirs = new Vector();
	
	while (!newDirs.isEmpty()) {
		dir = (File)newDirs.pop();
		// Checked again because a directory may have appeared between the walk and creation; it is
		// then neither created nor reported.
		if (!dir.exists()) {
			if (!dir.mkdir()) {
				throw new IOException(
					LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", 
					"Files.couldNotCreateDir", new String[] {dir.getAbsolutePath()}));
			} else {
				createdDirs.addElement(dir.getAbsolutePath());
			}
		}
	}

	String result[] = new String[createdDirs.size()];

	createdDirs.copyInto(result);

    return result;
}
private boolean deleteDirWithFileService(File dir) {
	boolean deleted = false;
	try {
        /*
         * Not always present
         */
        FileService fs = (FileService)getService("fileService");
        if (fs != null) {
        	deleted = fs.deleteDirectory(dir.getAbsolutePath()) == 0 ? true : false;
		}
	} catch (Throwable t) {}

	return deleted;
}
private boolean deleteFileWithFileService(File file) {
    boolean deleted = false;
    try {
        /*
         * Not always present
         */
        FileService fs = (FileService)getService("fileService");
        if (fs != null) {
        	fs.deleteFile(file.getAbsolutePath());
			deleted = true;
		}
    } catch (Throwable t) {
	    logEvent(this, "wrn", t);
    }
    return deleted;
}
/**
 * Returns the estimated time to install this action in seconds.
 */
public int getEstimatedTimeToInstall() {
	return calculateTimeToInstall(getFileCount(), getTotalBytes());
}
/**
 * Return the file at the given index.
 */
public SourceFile getFile(int index) {
    return (SourceFile)files.elementAt(index);
}
/**
 * @return int
 */
private int getFileCount() {
	// -1 marks the cached value as not computed yet; it is computed from the file lists once and
	// never reset, so files added afterwards are not counted.
	if (fileCount == -1) {
		fileCount = 0;

		SourceFileList[] lists = getFileLists();
	
		for (int i = 0; i < lists.length; i++) {
			fileCount += lists[i].getFileCount();
		}
	}
	return fileCount;
}
/**
 * Accessor for the internal list of
 * source file lists.
 */
private SourceFileList[] getFileLists() {
	// The file lists are built once from the current files; later changes to files do not rebuild
	// them.
	if (fileLists == null) {
		initializeFileLists();
	}

	SourceFileList[] out = new SourceFileList[fileLists.size()];
	fileLists.copyInto(out);
	return out;
}
/**
 * @return java.lang.String
 * @param file com.installshield.product.actions.SourceFile
 */
private String getFileLocation(SourceFile file) {
	String fileName = new String(file.getFileName());
	
	if (file.getResolveRuntimeFileName()) {
		fileName = resolveString(fileName);
	}

	return FileUtils.createFileName(FileUtils.getParent(getServices().getHome()), fileName);
}
/**
 * Returns null while the action is being built.
 */
public SourceFile[] getFiles() {
	// Null while building so that build-time serialization does not capture the file list.
	if (building) {
		return null;
	}
	else {
        SourceFile[] out = new SourceFile[files.size()];
        files.copyInto(out);
        return out;
	}
}
public int getFilesCount() {
    return files.size();
}
public String getGroup() {
    return group;
}
public String getInstallLocation() {
    return installLocation;
}
public String getOwner() {
    return owner;
}
/**
 * @return com.installshield.product.RequiredBytesTable
 */
public RequiredBytesTable getRequiredBytes() {
    RequiredBytesTable rbt = new RequiredBytesTable();
    
	rbt.addBytes(getProductTree().getInstallLocation(this), getTotalBytes());
    return rbt;	
}
/**
 * @return com.installshield.util.FileAttributes
 * @param file com.installshield.product.actions.SourceFile
 */
private FileAttributes getSourceFileAttributes(SourceFile file) throws IOException {
	FileAttributes attrs = file.getAttributes();

	// After one ServiceException the flag stays false, so no later file in this session asks the
	// service for attributes and their attributes stay null unless given on the SourceFile.
	if (nativeServicesAvailable && attrs == null) {
		try {
			FileService fs = (FileService)getService("fileService");
			attrs = fs.getFileAttributes(getFileLocation(file));
		}
		catch (ServiceException e) {
			/*
			 * tells whether or not we will try to get attributes again in this session
			 */
			nativeServicesAvailable = false;
			/*
			 * An unsupported operation leaves the attributes null;
			 * any other error is rethrown.
			 */
			if (e.getErrorCode() != 305) {
				throw new IOException(e.getMessage());
			}
		}
	}
	
	return attrs;
}
/**
 * @return int
 * @param file com.installshield.product.actions.SourceFile
 */
private int getSourceFileSize(SourceFile file) throws IOException {
    int size = 0;

    try {
        FileService fs = (FileService)getService("fileService");
        size = fs.getFileSize(getFileLocation(file));
    }
    catch (ServiceException e) {
        throw new IOException(e.getMessage());
    }

    return size;
}
/**
 * @return long
 */
private long getTotalBytes() {
	// Same -1 lazy cache as fileCount; it also triggers building the file lists, which reads sizes
	// from disk.
	if (totalBytes == -1) {
		totalBytes = 0;

		SourceFileList[] lists = getFileLists();
	
		for (int i = 0; i < lists.length; i++) {
			totalBytes += lists[i].getTotalBytes();
		}
	}
	return totalBytes;
}
private Object getValue(String name) {
	return getServices().getValue(name);
}
/**
 * Initializes a set of destination file name lists
 * contained herein based on a set of source files
 * specified for this action.
 */
private void initializeFileLists() {

	fileLists = new Vector();

	for (int i = 0; i < files.size(); i++) {
	
		SourceFile file = (SourceFile)files.elementAt(i);

		SourceFileList list = new SourceFileList();

		initializeSourceFileList(file, null, list);

		addFileList(list);
	}
}
/**
 * @param file com.installshield.product.actions.SourceFile
 */
private void initializeSourceFileList(SourceFile file, String commonDirPrefix, SourceFileList fileList) {
    String sourceFileName = getFileLocation(file);
    File sourceFile = new File(sourceFileName);

	/*
	 * name of the file/directory that is being copied
	 */
	if (fileList.filename == null) {
		fileList.filename = new String(sourceFileName);
	}

	String pattern = file.getPattern();

	if (sourceFile.isFile()) {
        try {
			String sourceFileFileName = sourceFile.getName();
			String regExp = pattern;	    
			boolean doesUseRegExp = false;
	    		if(pattern != null && pattern.trim().length() != 0) {
				doesUseRegExp = true;
				if (!file.isUsingGNUPattern()) {
					regExp = translateToGNUPattern(pattern);
				}
	    	}
			// An empty or blank pattern matches every file; a non-GNU pattern is first translated
			// into Rex syntax.
			if (!doesUseRegExp || Rex.matches(sourceFileFileName, regExp)) {
				FileAttributes attrs = getSourceFileAttributes(file);
				int size = getSourceFileSize(file);

				String fileName;
				if (commonDirPrefix != null) {
					// Inside a directory tree, the name relative to the top directory keeps the
					// subdirectory layout at the destination; a lone file uses just its own name.
					fileName = sourceFileName.substring(commonDirPrefix.length());
				} else {
					fileName = sourceFileFileName;
				}
		
				fileList.addFile(new FileInfo(fileName, sourceFileName, size, attrs));		    }
    	}
    	catch (RegExprSyntaxException rese) {
    	    logEvent(this, "wrn", LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",
				     "Files.invalidRegExpression", new String[] {rese.getMessage()}));
    	}
        catch (IOException e) {
            logEvent(this, "err", e);
        }
    }
    else if (sourceFile.isDirectory()) {
        // Files in the top directory keep a null prefix and install under their bare names; the
        // prefix is fixed once the first subdirectory entry is met and is then shared by all later
        // siblings and descendants.
        String[] fileNames = sourceFile.list();
        
        for (int i = 0; i < fileNames.length; i++) {
            File fileObj = new File(sourceFile, fileNames[i]);
            SourceFile sf = new SourceFile(fileObj.getAbsolutePath(), file.getPattern(), 0);
            sf.setIncludeSubdirs(true);
            sf.setAttributes(file.getAttributes());
            sf.setUsingGNUPattern(file.isUsingGNUPattern());
            sf.setResolveRuntimeFileName(false);

            // Non-file entries set the prefix, so files installed from nested directories are
            // named relative to the top directory.
            if (!fileObj.isFile()) {
				if (commonDirPrefix == null) {
					/*
					 * commonDirPrefix is the common prefix of the name of this directory 
					 * prefixing all files underneath this directory
					 */
					commonDirPrefix = FileUtils.appendSeparator(sourceFile.getAbsolutePath());
				}
			}

            /*
             * recursively add all the subdirectories and files under this directory
             */	
            initializeSourceFileList(sf, commonDirPrefix, fileList);
        }
    } else {
		// Marks the list missing; install then throws ProductException 601 when it reaches this
		// list.
		fileList.exists = false;
        	logEvent(this, "err", LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "Files.fileNotExist", new String[] {sourceFile.getAbsolutePath()}));
    }
}
/**
 * @exception com.installshield.product.ProductException - thrown if an external file does not exist
 */
public void install(ProductActionSupport support) throws ProductException {
    boolean installErrorFlag = false;
    String destLocation = getProductTree().getInstallLocation(this);
	MutableOperationState state = support.getOperationState();
	timeToInstall = getEstimatedTimeToInstall();

    try {
		int replaceOption = getProductTree().getReplaceOption(this);
        FileService fs = (FileService)getService("fileService");

        installed = new InstalledFiles();
        String indexFileName = installed.getIndexFileName();
        String indexFileNameInUninstaller = getBeanId() + "/installed";
        
		// The temp index is shipped as an uninstaller resource under beanId + "/installed", the
		// same name uninstall reads when installed is null.
		support.putUninstallerResource(indexFileName, indexFileNameInUninstaller);
		support.removeUninstallerResourceExclusion(indexFileNameInUninstaller);

        SourceFileList[] lists = getFileLists();

        for (int j = 0; j < lists.length; j++) {

			SourceFileList fileList = lists[j];
			
			if (!fileList.exists) {
				throw new ProductException(601, 
					"External file " + fileList.filename + " does not exist.");
			}

			FileInfo[] fileInfoList = fileList.getFileList();

			/*
			 * warn if there are no files in this directory
			 */
			if (fileInfoList.length == 0) {
				support.logEvent(this, "wrn",
					LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", 
					"ExternalFiles.emptyDirectory", new String[] {fileList.filename}));
			}

			for (int i = 0;i < fileInfoList.length; i++) {

				FileInfo f = fileInfoList[i];

				/*
				 * get the destination file/directory name on the target machine
				 */
				String normalizedName = FileUtils.normalizeFileName(f.fileName);
				
				File srcFile = new File(f.fileLocation);
				File destFile = new File(destLocation, normalizedName);

				if (canCopyFile(destFile, replaceOption, srcFile.lastModified(), support)) {
        
					File parentDir = new File(destFile.getParent());
					if(!parentDir.exists()) {
        				// createDirs returns the directories in top-down order, outermost first,
        				// and only those it actually created.
        				String[] parentDirs = createDirs(parentDir);
        				for (int k = 0; k < parentDirs.length; k++) {
	       	    			// New parent directories are recorded with -1 as their time; uninstall
	       	    			// treats any recorded directory as a candidate for removal, so only
	       	    			// directories this action created end up in the index.
	       	    			installed.add(parentDirs[k], -1);
	       				}
			        }

					try {
					    copy(f, destFile, state, fs, support);
						if (!state.isCanceled()) {
					        setAttributes(destFile.getAbsolutePath(), f, fs, support);
					        setFileTimes(destFile.getAbsolutePath(), f, fs, support);
						}
					    
					    if (group != null && group.length() > 0) {
							fs.setFileOwnerGroup(destFile.getAbsolutePath(), group);
					    }
					    if (owner != null && owner.length() > 0) {
						    fs.setFileOwner(destFile.getAbsolutePath(), owner);
					    }
					    fireProductActionEvent(new ProductActionEvent(this, getParentComponent(), CREATE_FILE, destFile));
    				}
					finally {
						// Recorded in a finally block so the destination is listed for uninstall
						// even when the copy or attribute steps throw; the stored time is the
						// destination's time after setFileTimes, which uninstall compares against.
						File f2 = new File(destFile.getAbsolutePath());
					    // If the copy failed before the file existed, lastModified() yields 0 and
					    // that is what gets stored.
					    installed.add(destFile.getAbsolutePath(), f2.lastModified());
					}
    			}
    			else {
					/*
					 * Update file installation progress
					 */
    			    state.updatePercentComplete(timeToInstall, f.bytes, totalBytes);
    			}				
			}
        }
    }
    catch (IOException e) {
		logEvent(this, "err", e);
        installErrorFlag = true;
    }
    catch (ServiceException e) {
		logEvent(this, "err", e);
        installErrorFlag = true;
    }
    finally {
        if (installed != null) {
            try {
                installed.close();
            }
            catch (IOException e) {
                logEvent(this, "err", e);
                installErrorFlag = true;
            }
        }
    }

    if (installErrorFlag) {
		support.logEvent(this, "err", 
				LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "Files.installError", new String[] {getBeanId()}));
    }

}
/**
 * Return true if this action is building, false otherwise.
 */
public boolean isBuilding() {
    return building;
}
private void logDebugEvent(String debugMessage) {
    logEvent(this, WizardLog.subclassEvent("dbg", "externalFiles"), debugMessage);
}
private void refreshRemoveExistingResponse(File toRemove) throws ServiceException {
	String defaultValue = (String)getValue(REMOVE_EXISTING);
	/*
	 * if the user has already responded YES TO ALL or NO TO ALL,
	 * do not prompt for any more responses
	 */
	if (!defaultValue.equals(resolveString(YES_TO_ALL)) && !defaultValue.equals(resolveString(NO_TO_ALL))) {
		String response = (String)getServices().getUserInput(
			LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "Files.removeExistingFile"), 
			LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "Files.fileExisting", 
				new String[] {toRemove.getAbsolutePath()}), 
			new Object[] {resolveString(YES), resolveString(YES_TO_ALL), 
				resolveString(NO), resolveString(NO_TO_ALL)}, 
			resolveString(YES));
		setValue(REMOVE_EXISTING, response);
	}
}
private void refreshRemoveModifiedResponse(File toRemove) throws ServiceException {
	String defaultValue = (String)getValue(REMOVE_MODIFIED);
	/*
	 * if the user has already responded YES TO ALL or NO TO ALL,
	 * do not prompt for any more responses
	 */
	if (!defaultValue.equals(resolveString(YES_TO_ALL)) && !defaultValue.equals(resolveString(NO_TO_ALL))) {
		String response = (String)getServices().getUserInput(
			LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "Files.removeExistingFile"), 
			LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "Files.fileModified", 
				new String[] {toRemove.getAbsolutePath()}), 
			new Object[] {resolveString(YES), resolveString(YES_TO_ALL), 
				resolveString(NO), resolveString(NO_TO_ALL)}, 
			resolveString(NO));
		setValue(REMOVE_MODIFIED, response);
	}
}
private void refreshReplaceExistingResponse(File target, boolean is_older) throws ServiceException {
	String defaultValue = (String)getValue(REPLACE_EXISTING);
	/*
	 * if the user has already responded YES TO ALL or NO TO ALL,
	 * do not prompt for any more responses
	 */
	if (!defaultValue.equals(resolveString(YES_TO_ALL)) && !defaultValue.equals(resolveString(NO_TO_ALL))) {
		String message = LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "Files.alreadyExist", 
							new String[] {target.getAbsolutePath()});
		if (is_older) {
			message = LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "Files.olderVersionExists", 
				new String[] {target.getAbsolutePath()}); 
		}
		String response = (String)getServices().getUserInput(
			LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "Files.replaceFile"), 
			message, 
			new Object[] {resolveString(YES), resolveString(YES_TO_ALL), 
				resolveString(NO), resolveString(NO_TO_ALL)}, 
			resolveString(YES));
		setValue(REPLACE_EXISTING, response);
	}
}
private void refreshReplaceNewerResponse(File target) throws ServiceException {
	String defaultValue = (String)getValue(REPLACE_NEWER);
	/*
	 * if the user has already responded YES TO ALL or NO TO ALL,
	 * do not prompt for any more responses
	 */
	if (!defaultValue.equals(resolveString(YES_TO_ALL)) && !defaultValue.equals(resolveString(NO_TO_ALL))) {
		String response = (String)getServices().getUserInput(
			LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "Files.replaceExistingFile"), 
			LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "Files.newerVersionExist", 
				new String[] {target.getAbsolutePath()}), 
			new Object[] {resolveString(YES), resolveString(YES_TO_ALL), 
				resolveString(NO), resolveString(NO_TO_ALL)}, 
			resolveString(NO));
		setValue(REPLACE_NEWER, response);
	}
}
/**
 * This method removes the file object at the specified index. 
 * @param index int
 */
public void removeFile(int index) {
    files.removeElementAt(index);
}
/**
 * This method removes the file object from the vector. 
 * @param file SourceFile
 */
public void removeFile(SourceFile file) {
    files.removeElement(file);
}
/**
 * @param destFile java.lang.String
 * @param f FileInfo
 * @param fs com.installshield.wizard.service.file.FileService
 */
private void setAttributes(String destFile, FileInfo f, FileService fs, ProductActionSupport support) throws IOException {

    if (getValue(CANT_SET_ATTRIBUTES_FLAG) == null) {
        FileAttributes attrs = f.attributes;

	    if (attrs != null) {
		    try {
			    fs.setFileAttributes(destFile, attrs);
		    }
		    catch (ServiceException e) {
			    // On "not supported" a session-wide flag is set so the warning appears only once
			    // and later files skip the call.
			    if (e.getErrorCode() == 305) {
				    logEvent(this, "wrn", "Cannot set file attributes: operation is not supported by the current file service implementation.");
				    support.logEvent(this, "wrn", 
				            LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",
				            "Files.fileAttributeError"));
				    setValue(CANT_SET_ATTRIBUTES_FLAG, "1");
			    }
			    else {
				    logEvent(this, "err", e);
			    }
		    }
        }
    }
}
private void setFileTimes(String destFile, FileInfo f, FileService fs, ProductActionSupport support) throws IOException {
	if (getValue(CANT_SET_FILE_TIMES_FLAG) == null) {
		long modTime = new File(f.fileLocation).lastModified();
		// lastModified() gives 0 when the source is missing or unreadable; then the destination
		// time is left alone.
		if (modTime > 0) {
			try {
				fs.setFileModified(destFile, modTime);
			}
			catch (ServiceException e) {
				if (e.getErrorCode() == 305) {
					logEvent(this, "wrn", "Cannot set file times: operation is not supported by the current file service implementation.");
					support.logEvent(this, "wrn", 
							LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",
							"Files.fileTimesError"));
					setValue(CANT_SET_FILE_TIMES_FLAG, "1");
				}
				else {
					logEvent(this, "err", e);
				}
			}
		}
	}
}
/**
 * @param files com.installshield.product.actions.SourceFile[]
 */
public void setFiles(SourceFile[] files) {
    // Clears first, so a null array leaves the action with no files.
    this.files.removeAllElements();
    
    if (files == null) {
        return;
    }

    for (int i = 0; i < files.length; i++) {
        this.files.addElement(files[i]);
    }
}
public void setGroup(String group) {
    this.group = group;
}
public void setInstallLocation(String installLocation) {
    // A blank location is stored as null; a null argument throws NullPointerException here.
    if(installLocation.trim().length() == 0) {
		this.installLocation = null;
    }
    else {
		this.installLocation = installLocation;
    }
}
public void setOwner(String owner) {
    this.owner = owner;
}
private void setValue(String name, Object value) {
	getServices().setValue(name, value);
}
/**
 * This method translates a pattern string into a GNU pattern string, to be
 * matched with Rex.
 * all characters are surrounded by " " unless they are * or ? or \
 * * is changed to .* and ? is changed to . and \ is doubled
 * @param pattern java.lang.String
 */
private String translateToGNUPattern(String pattern) {
	// Each literal character is wrapped in double quotes for Rex. For example, a*.txt becomes
	// "a".*".""t""x""t".
	StringBuffer buf = new StringBuffer();
	for (int i = 0; i < pattern.length(); i++) {
		if((pattern.charAt(i) != '*') && (pattern.charAt(i) != '?') && (pattern.charAt(i) != '\\')) {
			buf.append('\"');
			buf.append(pattern.charAt(i));
			buf.append('\"');
			continue;
		}
		if (pattern.charAt(i) == '\\') {
			buf.append('\\');
			buf.append('\\');
			continue;
		}
		if (pattern.charAt(i) == '*') {
			buf.append('.');
			buf.append('*');
			continue;
		}
		if (pattern.charAt(i) == '?') {
			buf.append('.');
			continue;
		}
	}
	return buf.toString();
}
public void uninstall(ProductActionSupport support) throws ProductException {
    InstalledFile currInstalledFile;
    boolean uninstallErrorFlag = false;
    boolean deleteErrorFlag = false;
    Vector dir = new Vector();
    

    try {
		int removeOption = getProductTree().getRemoveOption(this);
        // A non-null installed means install ran in this same session, so the index is re-read
        // from the temp file just written, which install's finally already closed. Otherwise the
        // index comes from the uninstaller resource stored under beanId + "/installed".
        if (installed != null) {
			/*
			 * Uninstalling in the same session: read the record of installed
			 * files from the index file written during installation.
			 */
	        URL url = new URL("file", "", -1, installed.getIndexFileName());

			installed = new InstalledFiles(url);
        } else if (installed == null) {
			String propName = getBeanId() + "/installed";
            installed = new InstalledFiles(getResource(propName));
        }

        currInstalledFile = installed.read();
        while (currInstalledFile != null) {

            File fToDelete = new File(currInstalledFile.fileName);
            
            // Directories are collected and deleted only after all files, because a directory
            // cannot be removed while it still holds files.
            if (fToDelete.isDirectory()) {
	    	dir.addElement(fToDelete);
		} else {

		  try {
			// The recorded time is the destination's time taken right after install; removal
			// options 3-5 compare it with the file's current time to detect later modification.
			if (canRemoveFile(fToDelete, removeOption, currInstalledFile.lastModified, support)) {
				boolean deleted = false;
            		    	try {
                			  if (fToDelete.delete()) {
                        			deleted = true;
					  }
             			   } catch (Throwable t) {
					// ignore;
				   }
				   if (!deleted) {
					   /*
					    *  use the FileService
					    */
					   deleted = deleteFileWithFileService(fToDelete);
					   if (!deleted) {
					       logEvent(this, "wrn", "Could not delete file " + fToDelete.getAbsolutePath());
					       /*
						* have not been able to delete the file,
						* notify user
						*/
					       support.logEvent(this, "wrn", 
					   	   LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",
					   	   "Files.couldNotDeleteFile", new String[] {fToDelete.getAbsolutePath()}));
					       deleteErrorFlag = true;
					   }
					}

					if (deleted) {
						fireProductActionEvent(new ProductActionEvent(this, getParentComponent(), DELETE_FILE, currInstalledFile.fileName));
					}
			 }
       		  } catch (ServiceException t) {
			    logEvent(this, "err", t);
		    }
		}

		currInstalledFile = installed.read();
        }

	int sz;
	
	/*
	 * delete directories until a pass deletes none, so that
	 * directories emptied by earlier deletions are removed too
	 */
	while(true) {
	    sz = 0;
	    for(int i=0; i<dir.size(); i++) {
		File curr = (File) dir.elementAt(i);
		if(curr != null) {
		    if(curr.delete()) {
			dir.setElementAt(null, i);
			sz += 1;
		    }
		}
	    }
	    if(sz == 0) break;
	}
	
	// A second round through the file service handles directories File.delete could not remove; it
	// stops once a full pass removes none.
	while(true) {
		boolean done = true;
	    for(int i=0; i<dir.size(); i++) {
			File currDir = (File) dir.elementAt(i);
			if (currDir != null) {
				if (deleteDirWithFileService(currDir)) {
					done = false;
					dir.setElementAt(null, i);
				}
			}
	   	 }
	   	 if (done) {
		    break;
		}
	}	
	
	// Directories that still could not be removed are reported to support, presumably so they can
	// be handled as left-over directories.
	for (int i = 0; i < dir.size(); i++) {
		File file = (File) dir.elementAt(i);
		if (file != null) {
			support.putInstalledDirectory(file.getAbsolutePath());
		}
	}

    }
    catch (IOException e) {
		logEvent(this, "err", e);
        uninstallErrorFlag = true;
    }
    finally {
        if (installed != null) {
            try {
                installed.close();
				String indexFileNameInUninstaller = 
					getBeanId() + "/installed";
				// Excluded again after uninstall, reversing the removeUninstallerResourceExclusion
				// made during install.
				support.putUninstallerResourceExclusion(indexFileNameInUninstaller);
            }
            catch (IOException e) {}
        }
    }

    if (uninstallErrorFlag) {
		support.logEvent(this, "err", 
				LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", 
				"Files.uninstallError", new String[] {getBeanId()}));
    }
    
    if (deleteErrorFlag) {
		support.logEvent(this, "wrn", 
				LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", 
				"Files.couldNotUninstallFiles", new String[] {getBeanId()}));
    }
}
    /**
     * Index of installed paths, opened either for writing (during install, to a temp file) or for
     * reading (during uninstall, from a URL); calling the wrong-mode method throws Error. Each
     * record is a zero marker byte, a UTF path and a long modification time; the stream ends with
     * the EOF marker byte.
     */
    class InstalledFiles {
        /**
         * Marker written by close() in write mode; read() returns null when it sees it. A record
         * always starts with 0, so the two cannot be confused.
         */
        private final byte EOF = (byte)-128;
        
        private final int READ = 1;
        private final int WRITE = 2;

        private int mode;
        private String indexFileName;
        private DataOutputStream out;
        private DataInputStream in;

        InstalledFiles() throws IOException {
            mode = WRITE;

            indexFileName = FileUtils.createTempFile();
            
            FileOutputStream o = new FileOutputStream(indexFileName);

            out = new DataOutputStream(o);
        }

        InstalledFiles(URL url) throws IOException {
            mode = READ;
            
            in = new DataInputStream(url.openStream());
        }

        void add(String file, long lastModified) throws IOException {
            if (mode != WRITE) {
                throw new Error();
            }

            // Record marker; must differ from EOF so that read() can tell a record from the end of
            // the index.
            out.writeByte((byte)0);
            out.writeUTF(file);
	    out.writeLong(lastModified);
        }

        void close() throws IOException {
            if (mode == WRITE) {
                // Without this trailing marker read() would hit end of stream and throw instead of
                // returning null.
                out.writeByte(EOF);
                out.flush();
                out.close();
            }
            else if (mode == READ) {
                in.close();
            }
            else {
                throw new Error();
            }
        }

        String getIndexFileName() {
            return indexFileName;
        }

        InstalledFile read() throws IOException {
            if (mode != READ) {
                throw new Error();
            }

            // Reads the marker byte that add() or close() wrote; the order of reads must match the
            // order of writes in add().
            byte eof = in.readByte();
            if (eof == EOF) {
                return null;
            }

            String file = in.readUTF();
	    long lastModified = in.readLong();

            return new InstalledFile(file, lastModified);
        }
    }
	/**
	 * ONLY USED INTERNALLY.
	 * Holds the per file information for the files governed by an
	 * individual source file specified, so that the file count and
	 * total bytes are known before actual installation.
	 */
	class SourceFileList {
		Vector fileList = new Vector();
		boolean exists = true;
		String filename = null;

		void addFile(FileInfo finfo) {
			fileList.addElement(finfo);
		}
		int getFileCount() {
			return fileList.size();
		}
		FileInfo[] getFileList() {
			FileInfo[] out = new FileInfo[fileList.size()];
			fileList.copyInto(out);
			return out;
		}
		long getTotalBytes() {

			long total = 0;

			for (int i = 0; i < fileList.size(); i++) {
				total += ((FileInfo)fileList.elementAt(i)).bytes;
			}
			return total;		
		}
	}
	class FileInfo {
		String fileName;
		String fileLocation;
		int bytes;
		FileAttributes attributes;

		FileInfo(String fileName, String fileLocation, int bytes, FileAttributes attributes) {
			this.fileName = fileName;
			this.fileLocation = fileLocation;
			this.bytes = bytes;
			this.attributes = attributes;
		}
	}
    class InstalledFile {
        final String fileName;
	final long lastModified;

        InstalledFile(String file, long lastModified) {
            fileName = file;
	    this.lastModified = lastModified;
        }
    }
}
