/*
 * Stand-in for the installer wizard framework: the permissions of a file.
 */
package com.installshield.util;

import java.util.Set;

public class FileAttributes {
    private Set permissions;

    /**
     * Holds a set of java.nio PosixFilePermission.
     */
    public FileAttributes(Set permissions) {
        this.permissions = permissions;
    }

    /**
     * Returns the set of PosixFilePermission.
     */
    public Set getPermissions() {
        return permissions;
    }
}
