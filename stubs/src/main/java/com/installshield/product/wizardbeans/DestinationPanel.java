/*
 * Stand-in for the installer wizard framework: the panel base of the beans that ask for a
 * destination.
 */
package com.installshield.product.wizardbeans;

import com.installshield.wizard.WizardPanel;

public class DestinationPanel extends WizardPanel {
}
