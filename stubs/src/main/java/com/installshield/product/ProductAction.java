/*
 * Stand-in for the installer wizard framework: the base of the actions that the product
 * tree installs and, in a later run, uninstalls.
 */
package com.installshield.product;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.MutableOperationState;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class ProductAction extends WizardBean {
    private ProductTree productTree = null;

    /**
     * Returns the tree that holds this action.
     */
    public ProductTree getProductTree() {
        return productTree;
    }

    /**
     * Sets the tree; the tree calls it when the action is added.
     */
    public void setProductTree(ProductTree productTree) {
        this.productTree = productTree;
    }

    /**
     * Returns the wizard of the tree.
     */
    public Wizard getWizard() {
        return productTree.getWizard();
    }

    /**
     * Build-time hook of a product action.
     */
    public void build(ProductBuilderSupport support) {
    }

    /**
     * Installs what the action holds.
     */
    public void install(ProductActionSupport support) throws ProductException {
    }

    /**
     * Removes what an earlier install put in place.
     */
    public void uninstall(ProductActionSupport support) throws ProductException {
    }

    /**
     * Returns the bytes the install needs.
     */
    public RequiredBytesTable getRequiredBytes() {
        return new RequiredBytesTable();
    }

    /**
     * Returns the URL of an uninstaller resource that an earlier install kept.
     */
    public URL getResource(String name) {
        try {
            return new File(productTree.getUninstallerDirectory(), name).toURI().toURL();
        } catch (MalformedURLException e) {
            logEvent(this, "err", e);
            return null;
        }
    }

    /**
     * False once the install was canceled.
     */
    public boolean checkOperationState(MutableOperationState state) {
        return !state.isCanceled();
    }

    /**
     * Logs what the action did.
     */
    public void fireProductActionEvent(ProductActionEvent event) {
        logEvent(this, "msg", event);
    }

    /**
     * Returns the component that holds this action: the product tree.
     */
    public Object getParentComponent() {
        return productTree;
    }
}
