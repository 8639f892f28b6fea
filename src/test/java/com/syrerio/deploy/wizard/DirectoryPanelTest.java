/*
 * Drives DirectoryPanel through its real window: the wizard runs on a thread of its own, and the
 * test types into the panel's single text field and calls queryExit. Each dialog that queryExit
 * shows is answered with its first button, and the test checks the last dialog's title and whether
 * the panel lets the user leave.
 */
package com.syrerio.deploy.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.awt.AWTWizardUI;

import java.awt.TextField;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryPanelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void acceptsOnlyAnExistingDirectoryHoldingTheTestFileUnlessValidationIsOff() throws Exception {
        File good = tmp.newFolder("good");
        new File(good, "marker.txt").createNewFile();
        File spaced = tmp.newFolder("with space");
        new File(spaced, "marker.txt").createNewFile();
        File empty = tmp.newFolder("empty");
        Wizard wizard = new Wizard("test");
        DirectoryPanel panel = new DirectoryPanel();
        // A chosen folder must hold this file, and with setAllowSpaces(false) a path with a space
        // is refused.
        panel.setTestFile("/marker.txt");
        panel.setAllowSpaces(false);
        wizard.addBean("destination", panel);
        wizard.build();
        Thread run = WizardDriver.start(wizard);
        TextField field = WizardDriver.fields(panel.getContentPane(), 1)[0];

        field.setText("   ");
        // Each result reads as last dialog title, a colon and the answer: blank input gets
        // "Invalid directory", a folder without marker.txt a "Warning", a path with a space an
        // "Error", and each one refuses the exit.
        assertEquals("Invalid directory:false", WizardDriver.queryExit(panel));
        field.setText(empty.getPath());
        assertEquals("Warning:false", WizardDriver.queryExit(panel));
        field.setText(spaced.getPath());
        assertEquals("Error:false", WizardDriver.queryExit(panel));

        // A path relative to the working folder; the panel stores it made absolute.
        String relative = new File(System.getProperty("user.dir")).toPath().relativize(good.toPath()).toString();
        field.setText(relative);
        assertEquals(":true", WizardDriver.queryExit(panel));
        assertEquals(new File(relative).getAbsolutePath(), panel.getDirectory());
        File missing = new File(tmp.getRoot(), "missing");
        // With validation off, a folder that does not exist is accepted and kept exactly as typed.
        panel.setValidateDirectory(false);
        field.setText(missing.getPath());
        assertEquals(":true", WizardDriver.queryExit(panel));
        assertEquals(missing.getPath(), panel.getDirectory());

        // Leaving the only panel ends the wizard, so its thread must finish within the 10 seconds
        // that join waits.
        WizardDriver.click(((AWTWizardUI)wizard.getUI()).getFrame(), "Next >");
        run.join(10000);
        assertFalse(run.isAlive());
    }
}
