/*
 * Tests TBSMExecWizardAction running shell commands as a wizard bean: the return code and error
 * flag after waiting, commands that cannot start with and without waiting, execution without a
 * wizard run, masking of a password argument in System.out, a start that does not wait, and a
 * bundled script. Most tests build a wizard holding only the action and run it on the test thread;
 * the password test runs it on a thread of its own after an install panel.
 */
package com.syrerio.deploy.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.AWTWizardUI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TBSMExecWizardActionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Sets only the command and its argument array; every other property keeps its default unless
     * the test changes it.
     */
    private TBSMExecWizardAction action(String command, String[] arguments) {
        TBSMExecWizardAction action = new TBSMExecWizardAction();
        action.setCommand(command);
        action.setArguments(arguments);
        return action;
    }

    private Wizard build(TBSMExecWizardAction action) {
        Wizard wizard = new Wizard("test");
        wizard.addBean("exec", action);
        wizard.build();
        return wizard;
    }

    @Test
    public void waitingOnAFailingCommandReportsItsCode() {
        TBSMExecWizardAction action = action("/bin/sh", new String[] {"-c", "exit 3"});
        build(action).run();
        // The shell's exit 3 comes back as the return value and marks the action as an error, yet
        // its status is FINISHED.
        assertEquals(3, action.getReturnValue());
        assertTrue(action.isError());
        assertEquals(action.FINISHED, action.getStatus());
    }

    @Test
    public void aCommandWithoutArgumentsRuns() {
        TBSMExecWizardAction action = action("/bin/true", new String[0]);
        build(action).run();
        assertEquals(action.FINISHED, action.getStatus());
        assertFalse(action.isError());
    }

    /**
     * The timeout fails the test if either mode hangs on a command that never starts.
     */
    @Test(timeout = 20000)
    public void aCommandThatCannotStartIsAnErrorWaitingOrNot() {
        File missing = new File(tmp.getRoot(), "missing.sh");
        TBSMExecWizardAction waiting = action(missing.getPath(), new String[] {"x"});
        build(waiting).run();
        assertTrue(waiting.isError());
        TBSMExecWizardAction notWaiting = action(missing.getPath(), new String[] {"x"});
        notWaiting.setWaitForCompletion(false);
        build(notWaiting).run();
        assertTrue(notWaiting.isError());
    }

    @Test
    public void runsWithoutAProgressRenderer() {
        TBSMExecWizardAction action = action("/bin/sh", new String[] {"-c", "exit 0"});
        build(action);
        // execute is called straight after build, without wizard.run, so the action runs with no
        // progress shown.
        action.execute(new WizardBeanEvent(action));
        assertEquals(action.FINISHED, action.getStatus());
    }

    @Test
    public void aPasswordArgumentIsMaskedInTheLog() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is swapped for a buffer to read what the action logs; the finally block
        // restores it.
        System.setOut(new PrintStream(log, true));
        try {
            Wizard wizard = new Wizard("test");
            TBSMInstallPanel database = new TBSMInstallPanel();
            database.setPasswd("s3cret");
            wizard.addBean("database", database);
            wizard.addBean("exec", action("/bin/sh", new String[] {"-c", "exit 0", "$W(database.passwd)"}));
            wizard.build();
            Thread run = WizardDriver.start(wizard);
            // Waits for the panel's three fields to show, so the click below finds the window and
            // its Next button.
            WizardDriver.fields(database.getContentPane(), 3);
            WizardDriver.click(((AWTWizardUI)wizard.getUI()).getFrame(), "Next >");
            run.join(10000);
        } finally {
            System.setOut(out);
        }
        // Arg[2] is the third argument, the passwd placeholder; the log shows it with stars, never
        // the value set on the panel.
        assertTrue(log.toString().contains("Arg[2] = $W(database.passwd) = ********"));
        assertFalse(log.toString().contains("s3cret"));
    }

    @Test
    public void withoutWaitingReturnsOnceStarted() {
        TBSMExecWizardAction action = action("/bin/sh", new String[] {"-c", "sleep 4"});
        action.setWaitForCompletion(false);
        long start = System.currentTimeMillis();
        build(action).run();
        // sleep 4 would take 4000 ms, so a return under 3000 ms shows that the action did not
        // wait, and its status is still STARTED.
        assertTrue(System.currentTimeMillis() - start < 3000);
        assertEquals(action.STARTED, action.getStatus());
    }

    @Test
    public void aBundledExecutableRunsFromItsExtractedCopy() throws Exception {
        File script = tmp.newFile("write.sh");
        Files.write(script.toPath(), "#!/bin/sh\necho bundled > \"$1\"\n".getBytes());
        File written = new File(tmp.getRoot(), "written.txt");
        TBSMExecWizardAction action = action(script.getPath(), new String[] {written.getPath()});
        action.setBundleExecutable(true);
        Wizard wizard = build(action);
        // The script is deleted after build and before run, so the run can only succeed from the
        // copy bundled at build time; the script writes "bundled" into the file named by its first
        // argument.
        script.delete();
        wizard.run();
        assertEquals("bundled\n", new String(Files.readAllBytes(written.toPath())));
    }
}
