/*
 * Stand-in for the installer wizard framework: what a progress renderer shows.
 */
package com.installshield.util;

public interface Progress {

    /**
     * Returns the line that tells what is being done.
     */
    String getStatusDescription();

    /**
     * Returns the percent done.
     */
    int getPercentComplete();
}
