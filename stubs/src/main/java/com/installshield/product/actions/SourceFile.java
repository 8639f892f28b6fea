/*
 * Stand-in for the installer wizard framework: a file or directory from outside the
 * installer that ExternalFiles installs, with a pattern for the names it takes.
 */
package com.installshield.product.actions;

import com.installshield.util.FileAttributes;

public class SourceFile {
    private String fileName;
    private String pattern;
    private FileAttributes attributes = null;
    private boolean usingGNUPattern = false;
    private boolean resolveRuntimeFileName = true;
    private boolean includeSubdirs = false;

    /**
     * Makes the source file; the last argument is its kind, which the stand-in does not use.
     */
    public SourceFile(String fileName, String pattern, int kind) {
        this.fileName = fileName;
        this.pattern = pattern;
    }

    /**
     * Returns the file or directory name.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Returns the pattern of the names taken; * and ? as wildcards, or a GNU expression.
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * Returns the attributes given to the installed files, or null for the source's.
     */
    public FileAttributes getAttributes() {
        return attributes;
    }

    /**
     * Sets the attributes given to the installed files.
     */
    public void setAttributes(FileAttributes attributes) {
        this.attributes = attributes;
    }

    /**
     * True when the pattern is a GNU expression.
     */
    public boolean isUsingGNUPattern() {
        return usingGNUPattern;
    }

    /**
     * Sets whether the pattern is a GNU expression.
     */
    public void setUsingGNUPattern(boolean usingGNUPattern) {
        this.usingGNUPattern = usingGNUPattern;
    }

    /**
     * True when the name is resolved at run time.
     */
    public boolean getResolveRuntimeFileName() {
        return resolveRuntimeFileName;
    }

    /**
     * Sets whether the name is resolved at run time.
     */
    public void setResolveRuntimeFileName(boolean resolveRuntimeFileName) {
        this.resolveRuntimeFileName = resolveRuntimeFileName;
    }

    /**
     * Sets whether a directory's subdirectories are taken.
     */
    public void setIncludeSubdirs(boolean includeSubdirs) {
        this.includeSubdirs = includeSubdirs;
    }
}
