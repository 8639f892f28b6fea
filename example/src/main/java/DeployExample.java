import com.installshield.product.ProductTree;
import com.installshield.product.actions.ExternalFiles;
import com.installshield.product.actions.SourceFile;
import com.installshield.wizard.Wizard;
import com.syrerio.deploy.wizard.DirectoryDeleteAction;
import com.syrerio.deploy.wizard.DirectoryPanel;
import com.syrerio.deploy.wizard.FileCopyAction;
import com.syrerio.deploy.wizard.FileDeleteAction;
import com.syrerio.deploy.wizard.TBSMExecWizardAction;
import com.syrerio.deploy.wizard.TBSMInstallPanel;

import java.io.File;

/**
 * An installer made of the deploy beans, doing the host's part: it creates the beans, sets
 * their properties, builds and runs them. Run from the project folder; with the arguments
 * "uninstall DIR" it runs the uninstaller of an install into DIR.
 */
public class DeployExample {

    /**
     * Builds and runs the installer, or the uninstaller.
     */
    public static void main(String[] args) {
        // Resolved against the working directory, so the example only finds its files when started
        // from the project folder.
        File files = new File("example/files").getAbsoluteFile();
        Wizard wizard = new Wizard("Deploy example");
        // Any other argument count or first word runs the installer.
        if (args.length == 2 && args[0].equals("uninstall")) {
            // The uninstaller uses the given directory literally as the install location.
            wizard.addBean("product", productTree(args[1], files, true));
        } else {
            wizard.addBean("destination", new DirectoryPanel());

            TBSMInstallPanel database = new TBSMInstallPanel();
            database.setActionDescription("The database the deploy script configures:");
            wizard.addBean("database", database);

            // The $W references name the bean ids added here, so "destination" and "database" must
            // keep these ids for the paths and script arguments to resolve.
            wizard.addBean("product", productTree("$W(destination.directory)", files, false));

            FileCopyAction copy = new FileCopyAction();
            copy.setSourceFileName(new File(files, "readme.txt").getPath());
            copy.setDestinationFileName("$W(destination.directory)/work/docs/readme.txt");
            wizard.addBean("copy", copy);

            TBSMExecWizardAction script = new TBSMExecWizardAction();
            script.setCommand(new File(files, "record.sh").getPath());
            script.setBundleExecutable(true);
            // The script receives the install directory, server, user id and password in this
            // order.
            script.setArguments(new String[] {"$W(destination.directory)", "$W(database.SQLServer)",
                "$W(database.userid)", "$W(database.passwd)"});
            script.setSecsToComplete(4);
            wizard.addBean("script", script);

            FileDeleteAction delete = new FileDeleteAction();
            delete.setFileName("$W(destination.directory)/work/docs/readme.txt");
            wizard.addBean("delete", delete);

            DirectoryDeleteAction deleteTree = new DirectoryDeleteAction();
            deleteTree.setDirectory("$W(destination.directory)/work");
            wizard.addBean("deleteTree", deleteTree);
        }
        wizard.build();
        wizard.run();
        // Exits with status 0 whatever the wizard's outcome.
        System.exit(0);
    }

    /**
     * The product: the example's app folder, its .txt files only, installed under location/app.
     */
    private static ProductTree productTree(String location, File files, boolean uninstall) {
        ProductTree tree = new ProductTree();
        tree.setInstallLocation(location);
        tree.setUninstall(uninstall);
        ExternalFiles external = new ExternalFiles();
        external.setInstallLocation(location + "/app");
        // The pattern is a plain wildcard, translated to Rex syntax before matching, so only files
        // ending in .txt are taken at every depth of the app folder.
        external.addFile(new SourceFile(new File(files, "app").getPath(), "*.txt", 0));
        tree.addAction("externalFiles", external);
        return tree;
    }
}
