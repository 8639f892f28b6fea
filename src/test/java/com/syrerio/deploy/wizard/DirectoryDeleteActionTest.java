/*
 * Tests DirectoryDeleteAction run as the only bean of a wizard: one test deletes a small nested
 * tree and expects the progress to end at 100 percent, the other cancels the action's state before
 * the run and expects the files to stay.
 */
package com.syrerio.deploy.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryDeleteActionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Three files of 10 bytes each, at depths two, one and zero below top, so the delete has to
     * descend into nested folders.
     */
    private File tree() throws Exception {
        File top = tmp.newFolder("top");
        String[] names = {"a/b/x.txt", "a/y.txt", "z.txt"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(top, names[i]);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), "0123456789".getBytes());
        }
        return top;
    }

    private void run(DirectoryDeleteAction action) {
        Wizard wizard = new Wizard("test");
        wizard.addBean("deleteTree", action);
        wizard.build();
        wizard.run();
    }

    @Test
    public void removesANestedTreeReportingPercentComplete() throws Exception {
        File top = tree();
        DirectoryDeleteAction action = new DirectoryDeleteAction();
        action.setDirectory(top.getPath());
        run(action);
        assertFalse(top.exists());
        assertEquals(100, action.getState().getPercentComplete());
    }

    @Test
    public void canceledItLeavesTheFilesInPlace() throws Exception {
        File top = tree();
        DirectoryDeleteAction action = new DirectoryDeleteAction();
        action.setDirectory(top.getPath());
        // Canceled before the wizard runs, so the action finds its state canceled from the start.
        action.getState().setCanceled(true);
        run(action);
        assertTrue(new File(top, "a/b/x.txt").exists());
        assertTrue(new File(top, "z.txt").exists());
    }
}
