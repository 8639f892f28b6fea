/*
 * Stand-in for the installer wizard framework: the file service, on real files. A missing
 * file or a failed operation is a ServiceException; one the platform lacks has code 305.
 */
package com.installshield.wizard.service.file;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.UserPrincipalLookupService;
import java.util.Vector;

public class FileService {

    /**
     * True when the name is a directory.
     */
    public boolean isDirectory(String name) throws ServiceException {
        return new File(name).isDirectory();
    }

    /**
     * True when the file or directory exists.
     */
    public boolean fileExists(String name) throws ServiceException {
        return new File(name).exists();
    }

    /**
     * Creates the directory and any missing parents.
     */
    public void createDirectory(String name) throws ServiceException {
        File dir = new File(name);
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw failed("Cannot create directory " + name);
        }
    }

    /**
     * Copies a file; with overwrite off an existing target is left as it is.
     */
    public void copyFile(String source, String target, boolean overwrite) throws ServiceException {
        File targetFile = new File(target);
        if (targetFile.exists() && !overwrite) {
            return;
        }
        try {
            Files.copy(new File(source).toPath(), targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw failed("Cannot copy " + source + " to " + target + ": " + e);
        }
    }

    /**
     * Lists the names in a directory: type 0 the files, 1 the subdirectories.
     */
    public String[] getDirectoryList(String dir, int type) throws ServiceException {
        File[] entries = new File(dir).listFiles();
        if (entries == null) {
            throw failed("Cannot list directory " + dir);
        }
        Vector names = new Vector();
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].isDirectory() == (type == 1)) {
                names.addElement(entries[i].getName());
            }
        }
        String[] out = new String[names.size()];
        names.copyInto(out);
        return out;
    }

    /**
     * Returns the size of a file.
     */
    public int getFileSize(String name) throws ServiceException {
        File file = new File(name);
        if (!file.isFile()) {
            throw failed("No file " + name);
        }
        return (int)file.length();
    }

    /**
     * Deletes a file.
     */
    public void deleteFile(String name) throws ServiceException {
        File file = new File(name);
        if (!file.isFile() || !file.delete()) {
            throw failed("Cannot delete file " + name);
        }
    }

    /**
     * Deletes an empty directory; returns 0 when it is gone, 1 when it could not be removed.
     */
    public int deleteDirectory(String dir) throws ServiceException {
        File file = new File(dir);
        return (file.isDirectory() && file.delete()) ? 0 : 1;
    }

    /**
     * Deletes an empty directory. The two flags would let it remove what the directory holds;
     * no caller sets them and the stand-in leaves them out.
     */
    public void deleteDirectory(String dir, boolean deleteFiles, boolean deleteSubdirectories)
        throws ServiceException {
        if (deleteDirectory(dir) != 0) {
            throw failed("Cannot delete directory " + dir);
        }
    }

    /**
     * Returns the size of all files under the directory.
     */
    public long calculateDirectorySize(String dir) throws ServiceException {
        File[] entries = new File(dir).listFiles();
        if (entries == null) {
            throw failed("Cannot list directory " + dir);
        }
        long size = 0;
        for (int i = 0; i < entries.length; i++) {
            size += entries[i].isDirectory() ? calculateDirectorySize(entries[i].getPath()) : entries[i].length();
        }
        return size;
    }

    /**
     * Makes a file executable for everyone.
     */
    public void setFileExecutable(String name) throws ServiceException {
        if (!new File(name).setExecutable(true, false)) {
            throw failed("Cannot make " + name + " executable");
        }
    }

    /**
     * Returns the file's permissions.
     */
    public FileAttributes getFileAttributes(String name) throws ServiceException {
        try {
            return new FileAttributes(Files.getPosixFilePermissions(new File(name).toPath()));
        } catch (UnsupportedOperationException e) {
            throw new ServiceException(ServiceException.NOT_SUPPORTED, "No file permissions here");
        } catch (IOException e) {
            throw failed("Cannot read the attributes of " + name + ": " + e);
        }
    }

    /**
     * Sets the file's permissions.
     */
    public void setFileAttributes(String name, FileAttributes attributes) throws ServiceException {
        try {
            Files.setPosixFilePermissions(new File(name).toPath(), attributes.getPermissions());
        } catch (UnsupportedOperationException e) {
            throw new ServiceException(ServiceException.NOT_SUPPORTED, "No file permissions here");
        } catch (IOException e) {
            throw failed("Cannot set the attributes of " + name + ": " + e);
        }
    }

    /**
     * Sets the file's modification time.
     */
    public void setFileModified(String name, long time) throws ServiceException {
        if (!new File(name).setLastModified(time)) {
            throw failed("Cannot set the time of " + name);
        }
    }

    /**
     * Gives the file to the named user.
     */
    public void setFileOwner(String name, String owner) throws ServiceException {
        try {
            Path path = new File(name).toPath();
            Files.setOwner(path, lookup(path).lookupPrincipalByName(owner));
        } catch (IOException e) {
            throw failed("Cannot set the owner of " + name + ": " + e);
        }
    }

    /**
     * Gives the file to the named group.
     */
    public void setFileOwnerGroup(String name, String group) throws ServiceException {
        try {
            Path path = new File(name).toPath();
            PosixFileAttributeView view = Files.getFileAttributeView(path, PosixFileAttributeView.class);
            if (view == null) {
                throw new ServiceException(ServiceException.NOT_SUPPORTED, "No file groups here");
            }
            view.setGroup(lookup(path).lookupPrincipalByGroupName(group));
        } catch (IOException e) {
            throw failed("Cannot set the group of " + name + ": " + e);
        }
    }

    private UserPrincipalLookupService lookup(Path path) {
        return path.getFileSystem().getUserPrincipalLookupService();
    }

    private ServiceException failed(String message) {
        return new ServiceException(ServiceException.FAILED, message);
    }
}
