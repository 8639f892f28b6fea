/*
 * Stand-in for the installer wizard framework: file name and temporary file helpers.
 */
package com.installshield.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class FileUtils {

    /**
     * Turns both separators into the local one.
     */
    public static String normalizeFileName(String name) {
        return name.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * Creates an empty temporary file, removed when the program ends; returns its path.
     */
    public static String createTempFile() throws IOException {
        File file = File.createTempFile("wizard", ".tmp");
        file.deleteOnExit();
        return file.getAbsolutePath();
    }

    /**
     * Creates a temporary file of that name holding the stream; returns its path.
     */
    public static String createTempFile(InputStream in, String name) throws IOException {
        File dir = Files.createTempDirectory("wizard").toFile();
        dir.deleteOnExit();
        File file = new File(dir, name);
        try {
            Files.copy(in, file.toPath());
        } finally {
            in.close();
        }
        file.deleteOnExit();
        return file.getAbsolutePath();
    }

    /**
     * Returns the last part of a path.
     */
    public static String getName(String path) {
        return new File(path).getName();
    }

    /**
     * Returns the path without its last part, or null.
     */
    public static String getParent(String path) {
        return new File(path).getParent();
    }

    /**
     * Ends the path with a separator.
     */
    public static String appendSeparator(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /**
     * Joins a directory and a name; an absolute name is returned as it is.
     */
    public static String createFileName(String dir, String name) {
        if (dir == null || new File(name).isAbsolute()) {
            return name;
        }
        return new File(dir, name).getPath();
    }
}
