/*
 * Stand-in for the installer wizard framework: the host's run loop. It holds the beans by
 * id, builds them, then runs them in order in one AWT window: panels with Next and Cancel,
 * actions with the progress renderer they ask for.
 */
package com.installshield.wizard;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.awt.AWTProgressRenderer;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.StandardAWTProgressRenderer;
import com.installshield.wizard.service.WizardLog;

import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Wizard {
    /** $L(bundle, key) or $W(beanId.property) */
    private static final Pattern EXPRESSION =
        Pattern.compile("\\$L\\(([^,)]*),([^)]*)\\)|\\$W\\(([^.)]*)\\.([^)]*)\\)");

    private String title;
    private Hashtable beans = new Hashtable();
    private Vector sequence = new Vector();
    private Hashtable resources = new Hashtable();
    private WizardServices services = new WizardServices(this);
    private WizardLog log = new WizardLog(System.out);
    private AWTWizardUI ui = null;

    /**
     * Makes an empty wizard whose window has the given title.
     */
    public Wizard(String title) {
        this.title = title;
    }

    /**
     * Adds a bean under an id; beans run in the order they are added.
     */
    public void addBean(String id, WizardBean bean) {
        bean.setBeanId(id);
        bean.setWizard(this);
        beans.put(id, bean);
        sequence.addElement(bean);
    }

    /**
     * Returns the bean of that id, or null.
     */
    public WizardBean getBean(String id) {
        return (WizardBean)beans.get(id);
    }

    /**
     * Returns the services the beans use.
     */
    public WizardServices getServices() {
        return services;
    }

    /**
     * Returns the log that the beans write to.
     */
    public WizardLog getLog() {
        return log;
    }

    /**
     * Returns the window the wizard runs in, made on first use.
     */
    public synchronized WizardUI getUI() {
        if (ui == null) {
            ui = new AWTWizardUI(title);
        }
        return ui;
    }

    /**
     * Stores a resource that a bean put at build time.
     */
    void putResource(String name, byte[] data) {
        resources.put(name, data);
    }

    /**
     * Returns a resource stored at build time, or null.
     */
    public InputStream getResource(String name) {
        byte[] data = (byte[])resources.get(name);
        return data == null ? null : new ByteArrayInputStream(data);
    }

    /**
     * Calls every bean's build.
     */
    public void build() {
        WizardBuilderSupport support = new WizardBuilderSupport(this);
        for (int i = 0; i < sequence.size(); i++) {
            ((WizardBean)sequence.elementAt(i)).build(support);
        }
    }

    /**
     * Runs the beans in order until the last one is done or the user cancels, then closes
     * the window.
     */
    public void run() {
        AWTWizardUI awt = (AWTWizardUI)getUI();
        for (int i = 0; i < sequence.size(); i++) {
            WizardBean bean = (WizardBean)sequence.elementAt(i);
            WizardBeanEvent event = new WizardBeanEvent(bean);
            if (bean instanceof WizardPanel) {
                WizardPanel panel = (WizardPanel)bean;
                awt.show(panel.getContentPane());
                panel.initialize();
                panel.createUI(event);
                awt.getFrame().validate();
                if (!awt.waitForNext(panel, event)) {
                    log.logEvent(this, "msg", "Canceled by the user");
                    break;
                }
                panel.exited(event);
            } else if (bean instanceof WizardAction) {
                runAction((WizardAction)bean, event);
            }
        }
        awt.getFrame().dispose();
    }

    private void runAction(WizardAction action, WizardBeanEvent event) {
        ProgressRenderer renderer = action.getProgressRendererImpl(AWTProgressRenderer.class);
        if (renderer instanceof AWTProgressRenderer) {
            if (renderer instanceof StandardAWTProgressRenderer) {
                ((StandardAWTProgressRenderer)renderer).setAction(action);
            }
            ((AWTWizardUI)getUI()).show(((AWTProgressRenderer)renderer).getComponent());
            renderer.startProgress();
            action.getState().setProgressRenderer(renderer);
        }
        try {
            action.execute(event);
        } finally {
            action.getState().setProgressRenderer(null);
        }
    }

    /**
     * Replaces each $L(bundle, key) with the bundle's text and each $W(beanId.property)
     * with that property of the bean; other text stays as it is.
     */
    public String resolveString(String text) throws Exception {
        if (text == null) {
            return null;
        }
        StringBuffer out = new StringBuffer();
        Matcher m = EXPRESSION.matcher(text);
        while (m.find()) {
            String value;
            if (m.group(1) != null) {
                value = LocalizedStringResolver.resolve(m.group(1).trim(), m.group(2).trim());
            } else {
                WizardBean bean = getBean(m.group(3).trim());
                if (bean == null) {
                    throw new IllegalArgumentException("No bean " + m.group(3) + " in " + text);
                }
                PropertyDescriptor property = new PropertyDescriptor(m.group(4).trim(), bean.getClass());
                value = String.valueOf(property.getReadMethod().invoke(bean, new Object[0]));
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }
}
