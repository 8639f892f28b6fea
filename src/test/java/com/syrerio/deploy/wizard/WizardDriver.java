package com.syrerio.deploy.wizard;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardPanel;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;
import java.util.concurrent.Callable;

/**
 * Drives a wizard's window from a test as a user would: runs the wizard on a thread of its
 * own, finds its fields and clicks its buttons.
 */
public class WizardDriver {

    /**
     * Runs the wizard on a thread of its own.
     */
    static Thread start(final Wizard wizard) {
        Thread run = new Thread() {
            public void run() {
                wizard.run();
            }
        };
        // A daemon thread, so a wizard left waiting on its window cannot keep the JVM alive after
        // the tests.
        run.setDaemon(true);
        run.start();
        return run;
    }

    /**
     * Waits until the container shows the given number of text fields; returns them in order.
     */
    static TextField[] fields(Container container, int count) throws InterruptedException {
        // Polls 100 times, 100 ms apart, which gives about 10 s before failing.
        for (int i = 0; i < 100; i++) {
            Vector found = new Vector();
            collect(container, TextField.class, found);
            // Both checks are needed because the fields can exist before the panel shows, and a
            // count check alone would miss a partly built panel.
            if (container.isShowing() && found.size() == count) {
                TextField[] out = new TextField[count];
                found.copyInto(out);
                return out;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the fields did not show");
    }

    /**
     * Clicks the button of that label (null: the first one) on the event thread, once it is
     * enabled.
     */
    static void click(Container container, String label) throws InterruptedException {
        Vector buttons = new Vector();
        collect(container, Button.class, buttons);
        for (int i = 0; i < buttons.size(); i++) {
            final Button button = (Button)buttons.elementAt(i);
            // A null label takes the first button found, in component-tree order.
            if (label == null || label.equals(button.getLabel())) {
                // Waits up to about 10 s for the button to be enabled, then clicks it even if it
                // is still disabled.
                for (int wait = 0; wait < 100 && !button.isEnabled(); wait++) {
                    Thread.sleep(100);
                }
                // The event is posted to the event thread like a user's click. invokeLater returns
                // at once, so the click may not have run when this method returns.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand()));
                    }
                });
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * Calls the panel's queryExit, answering each dialog it shows with its first button;
     * returns the title of the last dialog ("" for none), a colon and the answer.
     */
    static String queryExit(final WizardPanel panel) throws InterruptedException {
        return answering(new Callable() {
            public Object call() {
                return Boolean.valueOf(panel.queryExit(null));
            }
        });
    }

    /**
     * Runs the call on a thread of its own, answering each dialog it shows with its first
     * button; returns the title of the last dialog ("" for none), a colon and the result.
     */
    public static String answering(final Callable call) throws InterruptedException {
        // An array lets the anonymous thread hand back its result. An exception from the call is
        // stored in it and shows in the returned string.
        final Object[] result = new Object[1];
        Thread thread = new Thread() {
            public void run() {
                try {
                    result[0] = call.call();
                } catch (Exception e) {
                    result[0] = e;
                }
            }
        };
        thread.start();
        String title = "";
        // Every 200 ms, clicks each showing dialog and keeps the title of the last one seen.
        while (thread.isAlive()) {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                if (windows[i] instanceof Dialog && windows[i].isShowing()) {
                    title = ((Dialog)windows[i]).getTitle();
                    click(windows[i], null);
                }
            }
            thread.join(200);
        }
        // Read only after the thread has ended, so the thread's write to result is visible here.
        return title + ":" + result[0];
    }

    /**
     * Depth-first, with each parent before its children, so fields come back in layout order.
     */
    private static void collect(Component component, Class type, Vector found) {
        if (type.isInstance(component)) {
            found.addElement(component);
        }
        if (component instanceof Container) {
            Component[] children = ((Container)component).getComponents();
            for (int i = 0; i < children.length; i++) {
                collect(children[i], type, found);
            }
        }
    }
}
