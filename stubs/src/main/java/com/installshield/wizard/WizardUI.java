/*
 * Stand-in for the installer wizard framework: the user interface a wizard runs in.
 */
package com.installshield.wizard;

public interface WizardUI {
}
