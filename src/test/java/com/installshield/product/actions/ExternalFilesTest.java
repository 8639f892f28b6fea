/*
 * Tests ExternalFiles inside a ProductTree the way a wizard holds it: each test builds a wizard of
 * one tree and one ExternalFiles, then calls the tree's install or uninstall directly instead of
 * running the wizard. Every source file gets a fixed modification time, so a target's time can be
 * set just before or after it; the replace options and the uninstall's modified-file check compare
 * these times.
 */
package com.installshield.product.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.installshield.product.ProductException;
import com.installshield.product.ProductTree;
import com.installshield.wizard.Wizard;
import com.syrerio.deploy.wizard.WizardDriver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExternalFilesTest {
    /**
     * The modification time write gives every file; targets are set 60000 ms either side of it.
     */
    private static final long SOURCE_TIME = 1000000000000L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates missing parent folders, writes the text and stamps the file with SOURCE_TIME, so a
     * caller that needs another time must set it afterwards.
     */
    private File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        file.setLastModified(SOURCE_TIME);
        return file;
    }

    private String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /**
     * A product tree of one ExternalFiles, as the wizard runs it.
     */
    private ProductTree tree(File dest, ExternalFiles files) {
        // Building the wizard links the tree and its action to it, so getWizard and the wizard's
        // services work in the tests; the wizard itself is never run.
        Wizard wizard = new Wizard("test");
        ProductTree tree = new ProductTree();
        tree.setInstallLocation(dest.getPath());
        tree.addAction("files", files);
        wizard.addBean("product", tree);
        wizard.build();
        return tree;
    }

    @Test
    public void installsTheMatchingFilesOfADirectoryKeepingItsLayout() throws Exception {
        File installer = tmp.newFolder("installer");
        write(new File(installer, "src/a.txt"), "0123456789");
        write(new File(installer, "src/skip.bak"), "left out");
        File nested = write(new File(installer, "src/sub/deep/b.txt"), "01234567890123456789");
        File dest = tmp.newFolder("dest");
        ExternalFiles files = new ExternalFiles();
        files.addFile(new SourceFile("src", "*.txt", 0));
        ProductTree tree = tree(dest, files);
        // The relative source "src" lies beside this home inside the installer folder; the test
        // needs this setting for that path to be found.
        tree.getWizard().getServices().setHome(new File(installer, "home").getPath());

        // 30 is a.txt's 10 bytes plus b.txt's 20; skip.bak's 8 bytes are left out because it does
        // not match *.txt.
        assertEquals(30, files.getRequiredBytes().getBytes(dest.getPath()));
        assertEquals(2, files.getEstimatedTimeToInstall());
        tree.install();
        assertEquals("0123456789", read(new File(dest, "a.txt")));
        // The nested file keeps both its sub/deep path under dest and its SOURCE_TIME modification
        // time.
        assertEquals(nested.lastModified(), new File(dest, "sub/deep/b.txt").lastModified());
        assertFalse(new File(dest, "skip.bak").exists());
    }

    /**
     * Installs a source file over a target of the given time; returns the target's text.
     */
    private String installOver(int replaceOption, long targetTime) throws Exception {
        File source = write(new File(tmp.getRoot(), "app.txt"), "new");
        File dest = tmp.newFolder();
        File target = write(new File(dest, "app.txt"), "old");
        // Overrides the SOURCE_TIME that write gave the target.
        target.setLastModified(targetTime);
        ExternalFiles files = new ExternalFiles();
        files.addFile(new SourceFile(source.getPath(), null, 0));
        ProductTree tree = tree(dest, files);
        tree.setReplaceOption(replaceOption);
        tree.install();
        return read(target);
    }

    @Test
    public void replaceOptionsDecideWhetherAnExistingTargetIsReplacedOrTheUserAsked() throws Exception {
        // The test expects option 2 to keep a target older than the source, option 3 to replace an
        // older one but keep a newer one, option 1 to replace even a newer one, and option 4 to
        // ask the user.
        assertEquals("old", installOver(2, SOURCE_TIME - 60000));
        assertEquals("new", installOver(3, SOURCE_TIME - 60000));
        assertEquals("old", installOver(3, SOURCE_TIME + 60000));
        assertEquals("new", installOver(1, SOURCE_TIME + 60000));
        // answering clicks the dialog's first button; "Replace Existing File:new" is the dialog's
        // title plus the target's text, showing that the first button replaced the file.
        assertEquals("Replace Existing File:new", WizardDriver.answering(new Callable() {
            public Object call() throws Exception {
                return installOver(4, SOURCE_TIME + 60000);
            }
        }));
    }

    @Test
    public void aMissingSourceEndsTheInstallWith601() throws Exception {
        ExternalFiles files = new ExternalFiles();
        files.addFile(new SourceFile(new File(tmp.getRoot(), "missing").getPath(), null, 0));
        try {
            tree(tmp.newFolder("dest"), files).install();
            // Reached only if install returns without throwing.
            fail();
        } catch (ProductException e) {
            assertEquals(601, e.getErrorCode());
        }
    }

    @Test
    public void aLaterUninstallRemovesWhatWasInstalledButAModifiedFile() throws Exception {
        File source = tmp.newFolder("src");
        write(new File(source, "a.txt"), "a");
        write(new File(source, "one/b.txt"), "b");
        write(new File(source, "two/c.txt"), "c");
        File dest = tmp.newFolder("dest");
        ExternalFiles files = new ExternalFiles();
        // The action's own location, so the files land under dest/app rather than dest.
        files.setInstallLocation(dest.getPath() + "/app");
        files.addFile(new SourceFile(source.getPath(), null, 0));
        tree(dest, files).install();
        File modified = write(new File(dest, "app/two/c.txt"), "changed");
        // A later time and new content mark c.txt as changed since the install.
        modified.setLastModified(SOURCE_TIME + 60000);

        // A fresh action with no files but the same location; the uninstall has to work from what
        // the earlier install kept, not from this action's file list.
        ExternalFiles later = new ExternalFiles();
        later.setInstallLocation(dest.getPath() + "/app");
        tree(dest, later).uninstall();
        assertFalse(new File(dest, "app/a.txt").exists());
        assertFalse(new File(dest, "app/one").exists());
        assertTrue(modified.exists());
        assertFalse(new File(dest, "_uninst").exists());
    }
}
