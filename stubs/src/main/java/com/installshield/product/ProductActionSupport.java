/*
 * Stand-in for the installer wizard framework: what a product action is given as it
 * installs or uninstalls. It keeps the uninstaller resources: when the run ends, each one
 * not excluded is copied beside the installed product, and each excluded one is removed
 * from there.
 */
package com.installshield.product;

import com.installshield.wizard.service.MutableOperationState;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ProductActionSupport {
    private ProductTree tree;
    private MutableOperationState state = null;
    private Hashtable resources = new Hashtable();
    private Vector exclusions = new Vector();

    /**
     * Makes the support of one run of the tree.
     */
    ProductActionSupport(ProductTree tree) {
        this.tree = tree;
    }

    /**
     * Returns the state of the action being run.
     */
    public MutableOperationState getOperationState() {
        return state;
    }

    void setOperationState(MutableOperationState state) {
        this.state = state;
    }

    /**
     * Writes an event to the wizard's log.
     */
    public void logEvent(Object source, String type, Object message) {
        tree.logEvent(source, type, message);
    }

    /**
     * The file is taken into the uninstaller under the name when the run ends.
     */
    public void putUninstallerResource(String file, String name) {
        resources.put(name, file);
    }

    /**
     * Keeps the named resource out of the uninstaller.
     */
    public void putUninstallerResourceExclusion(String name) {
        if (!exclusions.contains(name)) {
            exclusions.addElement(name);
        }
    }

    /**
     * Lets the named resource into the uninstaller again.
     */
    public void removeUninstallerResourceExclusion(String name) {
        exclusions.removeElement(name);
    }

    /**
     * Logs a directory that was left in place.
     */
    public void putInstalledDirectory(String dir) {
        logEvent(this, "msg", "Directory left in place: " + dir);
    }

    /**
     * Copies the resources into the uninstaller directory and removes the excluded ones,
     * with the directories they leave empty.
     */
    void commit() throws IOException {
        File dir = tree.getUninstallerDirectory();
        for (Enumeration e = resources.keys(); e.hasMoreElements(); ) {
            String name = (String)e.nextElement();
            if (!exclusions.contains(name)) {
                File target = new File(dir, name);
                target.getParentFile().mkdirs();
                Files.copy(new File((String)resources.get(name)).toPath(), target.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            }
        }
        for (int i = 0; i < exclusions.size(); i++) {
            File file = new File(dir, (String)exclusions.elementAt(i));
            while (!file.equals(dir.getParentFile()) && file.delete()) {
                file = file.getParentFile();
            }
        }
    }
}
