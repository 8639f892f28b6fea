/*
 * Stand-in for the installer wizard framework: the product tree, run as one step of the
 * wizard. It installs its product actions or, in an uninstall run, uninstalls them, and
 * tells them where to install and what to do with files already there.
 */
package com.installshield.product;

import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.StandardAWTProgressRenderer;
import com.installshield.wizard.service.MutableOperationState;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class ProductTree extends WizardAction {
    private Vector actions = new Vector();
    private String installLocation = "";
    private int replaceOption = 3;
    private int removeOption = 3;
    private boolean uninstall = false;

    /**
     * Adds a product action under an id.
     */
    public void addAction(String id, ProductAction action) {
        action.setBeanId(id);
        action.setProductTree(this);
        actions.addElement(action);
    }

    /**
     * Sets the product's location; it may hold $W expressions.
     */
    public void setInstallLocation(String installLocation) {
        this.installLocation = installLocation;
    }

    /**
     * Sets how files already there are replaced: 1 always, 2 never, 3 when the source is
     * newer, 4 unless the target is newer (then ask), 5 always ask.
     */
    public void setReplaceOption(int replaceOption) {
        this.replaceOption = replaceOption;
    }

    /**
     * Sets how installed files are removed: 1 always, 2 never, 3 when unmodified, 4 ask for
     * modified ones, 5 always ask.
     */
    public void setRemoveOption(int removeOption) {
        this.removeOption = removeOption;
    }

    /**
     * Makes the step uninstall instead of install.
     */
    public void setUninstall(boolean uninstall) {
        this.uninstall = uninstall;
    }

    /**
     * Returns the bean's own location when it has one, else the product's, resolved.
     */
    public String getInstallLocation(ProductAction bean) {
        String location = installLocation;
        if (bean instanceof Locatable && ((Locatable)bean).getInstallLocation() != null) {
            location = ((Locatable)bean).getInstallLocation();
        }
        return bean.resolveString(location);
    }

    /**
     * Returns the replace option of the bean.
     */
    public int getReplaceOption(ProductAction bean) {
        return replaceOption;
    }

    /**
     * Returns the remove option of the bean.
     */
    public int getRemoveOption(ProductAction bean) {
        return removeOption;
    }

    /**
     * Returns the directory beside the product where the uninstaller resources are kept.
     */
    public File getUninstallerDirectory() {
        return new File(resolveString(installLocation), "_uninst");
    }

    /**
     * Builds the product actions.
     */
    public void build(WizardBuilderSupport support) {
        ProductBuilderSupport productSupport = new ProductBuilderSupport(getWizard());
        for (int i = 0; i < actions.size(); i++) {
            ((ProductAction)actions.elementAt(i)).build(productSupport);
        }
    }

    /**
     * The step shows the standard renderer.
     */
    public ProgressRenderer getProgressRendererImpl(Class type) {
        return type.isAssignableFrom(StandardAWTProgressRenderer.class) ? new StandardAWTProgressRenderer() : null;
    }

    /**
     * Installs or uninstalls; a failure is logged with its code.
     */
    public void execute(WizardBeanEvent event) {
        try {
            if (uninstall) {
                uninstall();
            } else {
                install();
            }
        } catch (ProductException e) {
            logEvent(this, "err", "Product step failed (" + e.getErrorCode() + "): " + e.getMessage());
        }
    }

    /**
     * Installs each product action in turn.
     */
    public void install() throws ProductException {
        run(true);
    }

    /**
     * Uninstalls each product action in turn.
     */
    public void uninstall() throws ProductException {
        run(false);
    }

    private void run(boolean install) throws ProductException {
        ProductActionSupport support = new ProductActionSupport(this);
        try {
            for (int i = 0; i < actions.size(); i++) {
                ProductAction action = (ProductAction)actions.elementAt(i);
                getState().setStatusDescription(action.getBeanId());
                support.setOperationState(new MutableOperationState(getState()));
                if (install) {
                    String location = getInstallLocation(action);
                    logEvent(this, "msg", action.getBeanId() + " needs "
                        + action.getRequiredBytes().getBytes(location) + " bytes in " + location);
                    action.install(support);
                } else {
                    action.uninstall(support);
                }
            }
        } finally {
            try {
                support.commit();
            } catch (IOException e) {
                logEvent(this, "err", e);
            }
        }
    }
}
