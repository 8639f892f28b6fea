/*
 * Stand-in for the installer wizard framework: what a product action is given at build
 * time.
 */
package com.installshield.product;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBuilderSupport;

public class ProductBuilderSupport extends WizardBuilderSupport {

    /**
     * Makes the support for building the product actions of a wizard.
     */
    public ProductBuilderSupport(Wizard wizard) {
        super(wizard);
    }
}
