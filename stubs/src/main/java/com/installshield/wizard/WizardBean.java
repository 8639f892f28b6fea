/*
 * Stand-in for the installer wizard framework, which this project plugs into and does not
 * hold: the base of every bean that a wizard builds and runs.
 */
package com.installshield.wizard;

import com.installshield.wizard.service.ServiceException;

public class WizardBean {
    private String beanId;
    private Wizard wizard;

    /**
     * Returns the id under which the wizard holds this bean.
     */
    public String getBeanId() {
        return beanId;
    }

    /**
     * Sets the id; the wizard calls it when the bean is added.
     */
    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    /**
     * Returns the wizard that runs this bean.
     */
    public Wizard getWizard() {
        return wizard;
    }

    /**
     * Sets the wizard; the wizard calls it when the bean is added.
     */
    public void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }

    /**
     * Build-time hook: the bean names the services, classes and resources it needs.
     */
    public void build(WizardBuilderSupport support) {
    }

    /**
     * Returns the services of the running wizard.
     */
    public WizardServices getServices() {
        return getWizard().getServices();
    }

    /**
     * Returns the service of that name.
     */
    public Object getService(String name) throws ServiceException {
        return getServices().getService(name);
    }

    /**
     * Resolves $L and $W expressions in the text; null gives null. A text that cannot be
     * resolved is logged and returned as it is.
     */
    public String resolveString(String value) {
        try {
            return getWizard().resolveString(value);
        } catch (Exception e) {
            logEvent(this, "err", e);
            return value;
        }
    }

    /**
     * Resolves a property's text at build time; on failure it is logged and null is returned.
     */
    public String resolveString(String value, String property, WizardBuilderSupport support) {
        try {
            return getWizard().resolveString(value);
        } catch (Exception e) {
            support.logEvent(this, "err", "Cannot resolve " + property + ": " + e);
            return null;
        }
    }

    /**
     * Writes an event of the given type (err, wrn, msg, dbg) to the wizard's log.
     */
    public void logEvent(Object source, String type, Object message) {
        getWizard().getLog().logEvent(source, type, message);
    }
}
