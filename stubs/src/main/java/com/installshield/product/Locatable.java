/*
 * Stand-in for the installer wizard framework: a product bean with an install location of
 * its own.
 */
package com.installshield.product;

public interface Locatable {

    /**
     * Returns the bean's own location, or null for the product tree's.
     */
    String getInstallLocation();

    /**
     * Sets the bean's own location.
     */
    void setInstallLocation(String installLocation);
}
