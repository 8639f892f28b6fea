package com.syrerio.deploy.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileActionsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copyCreatesTheMissingTargetDirectory() throws Exception {
        File source = tmp.newFile("source.txt");
        Files.write(source.toPath(), "content".getBytes());
        // The directories new/dir do not exist yet, so the copy has to create them.
        File target = new File(tmp.getRoot(), "new/dir/copy.txt");
        FileCopyAction copy = new FileCopyAction();
        copy.setSourceFileName(source.getPath());
        copy.setDestinationFileName(target.getPath());
        Wizard wizard = new Wizard("test");
        wizard.addBean("copy", copy);
        wizard.build();
        wizard.run();
        assertEquals("content", new String(Files.readAllBytes(target.toPath())));
    }

    @Test
    public void aFailedCopyShowsTheError() throws Exception {
        FileCopyAction copy = new FileCopyAction();
        copy.setSourceFileName(new File(tmp.getRoot(), "missing.txt").getPath());
        copy.setDestinationFileName(new File(tmp.getRoot(), "copy.txt").getPath());
        final Wizard wizard = new Wizard("test");
        wizard.addBean("copy", copy);
        wizard.build();
        // The wizard runs on another thread while each dialog gets its first button clicked.
        // "Error:null" means a dialog titled Error showed and the call returned null.
        assertEquals("Error:null", WizardDriver.answering(new Callable() {
            public Object call() {
                wizard.run();
                return null;
            }
        }));
        assertFalse(new File(tmp.getRoot(), "copy.txt").exists());
    }

    @Test
    public void aFailedCopyOutsideAnAWTWizardIsOnlyLogged() throws Exception {
        FileCopyAction copy = new FileCopyAction();
        copy.setSourceFileName(new File(tmp.getRoot(), "missing.txt").getPath());
        copy.setDestinationFileName(new File(tmp.getRoot(), "copy.txt").getPath());
        // This UI is not an AWT one, so no dialog can show. The test expects execute to return
        // without throwing and without making the copy.
        Wizard wizard = new Wizard("test") {
            public synchronized WizardUI getUI() {
                return new WizardUI() { };
            }
        };
        wizard.addBean("copy", copy);
        wizard.build();
        // Calls execute directly, not through run.
        copy.execute(new WizardBeanEvent(copy));
        assertFalse(new File(tmp.getRoot(), "copy.txt").exists());
    }

    @Test
    public void deleteRemovesAnExistingFileAndPassesOverAMissingOne() throws Exception {
        File existing = tmp.newFile("existing.txt");
        FileDeleteAction delete = new FileDeleteAction();
        delete.setFileName(existing.getPath());
        // A missing file must not make the run fail. The test passes only if run returns.
        FileDeleteAction deleteMissing = new FileDeleteAction();
        deleteMissing.setFileName(new File(tmp.getRoot(), "missing.txt").getPath());
        Wizard wizard = new Wizard("test");
        wizard.addBean("delete", delete);
        wizard.addBean("deleteMissing", deleteMissing);
        wizard.build();
        wizard.run();
        assertFalse(existing.exists());
    }
}
