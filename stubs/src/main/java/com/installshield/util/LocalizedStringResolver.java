/*
 * Stand-in for the installer wizard framework: texts from resource bundles of the default
 * locale.
 */
package com.installshield.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class LocalizedStringResolver {

    /**
     * Returns the bundle's text for the key.
     */
    public static String resolve(String bundle, String key) {
        return ResourceBundle.getBundle(bundle).getString(key);
    }

    /**
     * Returns the bundle's text for the key with {0}, {1}, ... replaced by the arguments.
     */
    public static String resolve(String bundle, String key, String[] args) {
        return MessageFormat.format(resolve(bundle, key), (Object[])args);
    }
}
