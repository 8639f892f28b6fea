/*
 * Checks that TBSMInstallPanel takes the server, user id and password from its fields only once
 * the user leaves the panel.
 */
package com.syrerio.deploy.wizard;

import static org.junit.Assert.assertEquals;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.awt.AWTWizardUI;

import java.awt.TextField;

import org.junit.Test;

public class TBSMInstallPanelTest {

    @Test
    public void keepsWhatWasTypedOnceLeft() throws Exception {
        Wizard wizard = new Wizard("test");
        TBSMInstallPanel panel = new TBSMInstallPanel();
        wizard.addBean("database", panel);
        wizard.build();
        Thread run = WizardDriver.start(wizard);
        TextField[] fields = WizardDriver.fields(panel.getContentPane(), 3);
        fields[0].setText("dbhost");
        fields[1].setText("sa");
        fields[2].setText("s3cret");
        // The password field echoes stars, and the typed password is not yet on the panel.
        assertEquals('*', fields[2].getEchoChar());
        assertEquals("", panel.getPasswd());

        WizardDriver.click(((AWTWizardUI)wizard.getUI()).getFrame(), "Next >");
        // After Next the wizard thread ends, and the three typed values are on the panel.
        run.join(10000);
        assertEquals("dbhost", panel.getSQLServer());
        assertEquals("sa", panel.getUserid());
        assertEquals("s3cret", panel.getPasswd());
    }
}
