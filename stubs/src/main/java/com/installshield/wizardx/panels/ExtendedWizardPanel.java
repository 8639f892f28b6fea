/*
 * Stand-in for the installer wizard framework: the panel base of the extended beans.
 */
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardPanel;

public class ExtendedWizardPanel extends WizardPanel {
}
