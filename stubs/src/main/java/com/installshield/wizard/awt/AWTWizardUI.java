/*
 * Stand-in for the installer wizard framework: the wizard's window, with the current
 * panel or progress renderer above a Next and a Cancel button.
 */
package com.installshield.wizard.awt;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardUI;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AWTWizardUI implements WizardUI, ActionListener {
    private static final String RESOURCES = "com.installshield.wizard.i18n.WizardResources";

    private Frame frame;
    private Panel body = new Panel(new BorderLayout());
    private Button next;
    private Button cancel;
    private WizardPanel panel = null;
    private WizardBeanEvent event = null;
    private int answer = 0;

    /**
     * Makes the window; it shows with the first panel or renderer.
     */
    public AWTWizardUI(String title) {
        frame = new Frame(title);
        frame.add(body, BorderLayout.CENTER);
        next = new Button(LocalizedStringResolver.resolve(RESOURCES, "next"));
        cancel = new Button(LocalizedStringResolver.resolve(RESOURCES, "cancel"));
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(next);
        buttons.add(cancel);
        frame.add(buttons, BorderLayout.SOUTH);
        next.addActionListener(this);
        cancel.addActionListener(this);
        setNavigation(false);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                answer(-1);
            }
        });
        frame.setSize(560, 420);
    }

    /**
     * Returns the wizard's window.
     */
    public Frame getFrame() {
        return frame;
    }

    /**
     * Shows the component in the window in place of the one before.
     */
    public void show(Component component) {
        body.removeAll();
        body.add(component, BorderLayout.CENTER);
        frame.validate();
        frame.setVisible(true);
    }

    /**
     * Waits for the user: true once Next was clicked and the panel's queryExit agreed, false
     * on Cancel or when the window is closed.
     */
    public synchronized boolean waitForNext(WizardPanel panel, WizardBeanEvent event) {
        this.panel = panel;
        this.event = event;
        answer = 0;
        setNavigation(true);
        try {
            while (answer == 0) {
                wait();
            }
        } catch (InterruptedException e) {
            answer = -1;
        }
        setNavigation(false);
        return answer > 0;
    }

    /**
     * Next asks the panel whether it may be left; Cancel ends the wizard.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == next) {
            if (panel.queryExit(event)) {
                answer(1);
            }
        } else {
            answer(-1);
        }
    }

    private synchronized void answer(int answer) {
        this.answer = answer;
        notifyAll();
    }

    private void setNavigation(boolean enabled) {
        next.setEnabled(enabled);
        cancel.setEnabled(enabled);
    }
}
