/*
 * A wizard panel that asks for a directory, checks the entry on exit and stores the absolute path.
 * initialize must run before createUI, because it gets the file service and builds the
 * DirectoryInputComponent that createUI and validation use. queryExit lets the wizard move on only
 * when validateDirectory accepts the entry. Depending on the settings, validation rejects paths
 * that contain spaces, requires the path to be an existing directory, and warns through a dialog
 * when a chosen test file is missing from it.
 */
package com.syrerio.deploy.wizard;

import com.installshield.product.wizardbeans.DestinationPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.ui.DirectoryInputComponent;
import com.syrerio.deploy.util.DeployUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.io.File;
import java.io.IOException;

/**
 * A panel for gathering a directory location.
 */

public class DirectoryPanel extends DestinationPanel {
  private static final String CR = "(C) Copyright Example Vendor 2001.";
  
  private static final String DEPLOY_BUNDLE = "com.syrerio.deploy.util.DepotMsgs";
  private static final String GUI_BUNDLE = "com.syrerio.deploy.util.DeployGUIMsgs";
  private static final String MSG_FILE = "com.syrerio.deploy.util.DeployBeanMsgs";
  
  /**
   * validateDirectory, allowSpaces and testFile are the bean settings that decide which checks
   * validateDirectory runs.
   */
  private boolean validateDirectory = true;
  private DirectoryInputComponent sourceField = null;
  private FileService fileService = null;
  private String productName = "Product Name";
  private String directory = "";
  private String testFile = null;
  private boolean allowSpaces = true;

  public String getProductName(){ return productName; }
  public void setProductName(String productName){ this.productName = productName; }
  /**
   * Paths are normalised on the way out, so stored values may use either slash.
   */
  public String getDirectory(){ return DeployUtil.fixPath(this.directory); }
  public void setDirectory(String directory){ this.directory = directory; }
  public String getTestFile(){ return testFile; }
  public void setTestFile(String testFile){ this.testFile=testFile; }
  public boolean isValidateDirectory(){ return validateDirectory; }
  public void setValidateDirectory(boolean validateDirectory){ this.validateDirectory = validateDirectory; }
  public boolean isAllowSpaces(){ return this.allowSpaces; }
  public void setAllowSpaces(boolean allowSpaces){ this.allowSpaces = allowSpaces; }

  /**
   * Packs this class and DeployUtil into the build and declares the file service that initialize
   * looks up.
   */
  public void build(WizardBuilderSupport support){
    support.putRequiredService("fileService");
    try {
      support.putClass(getClass().getName());
      support.putClass(DeployUtil.class.getName());
    }
    catch (IOException e){ 
      support.logEvent(this,"err",e); 
    }
  }
  
  protected void createUI(WizardBeanEvent evt) {
    super.createUI(evt);
    sourceField.createComponentUI();
  }

  /**
   * The directory value is passed through resolveString first, so it can hold wizard variable or
   * $L expressions before it is shown as the default.
   */
  protected void initialize() {
    super.initialize();
    try {
      fileService = (FileService)getService("fileService");
    }
    catch (ServiceException e){ logEvent(this,"err",e); }
    Container inner = new Panel(new ColumnLayout());
    getContentPane().add(inner,BorderLayout.CENTER);
    inner.add(Spacing.createVerticalSpacing(10));
    String dirName = DeployUtil.fixPath(resolveString(getDirectory()));
    sourceField = new DirectoryInputComponent(dirName, getParentFrame(getContentPane()), fileService);
    String labelStr = LocalizedStringResolver.resolve(MSG_FILE, "DIR_NAME");
    sourceField.setLabel(labelStr);
    inner.add(sourceField, ColumnConstraints.createHorizontalFill());
  }
  
  /**
   * Returns false, and so keeps the wizard on this panel, when the UI was never built or the entry
   * is rejected.
   */
  public boolean queryExit(WizardBeanEvent evt){
    boolean succeed = false;
    if (sourceField != null){
      succeed = validateDirectory();
    }
    return succeed;
  }

  private boolean validateDirectory(){
    if (sourceField==null) throw new Error();
    boolean valid = false;
    String input = sourceField.getDirectoryName();
    // A null entry or one that is only whitespace skips every other check and shows the
    // blank-directory dialog.
    if ((input!=null) && (!input.trim().equals(""))){
      input = DeployUtil.fixPath(input);
      String absPath = new File(input).getAbsolutePath();
      // The space check looks at the absolute path, so a relative entry also fails when the
      // working directory that it resolves against has a space in it.
      if ((!isAllowSpaces()) && (absPath.indexOf(" ")>=0)){
        logEvent(this,"dbg"," Directory contains one or more spaces.  Reporting error to user.");
        Frame dialogParent = ((AWTWizardUI)getWizard().getUI()).getFrame();
        MessageDialog md = new MessageDialog(dialogParent,
              resolveString("$L("+DEPLOY_BUNDLE+", NO_SPACES)"),
              resolveString("$L("+MSG_FILE+",ERROR )"),
              new String[]{resolveString("$L("+GUI_BUNDLE+", rcOK )")});
        md.setVisible(true);
        return false;
      }
      if (isValidateDirectory()){
        String dirPath = absPath;
        // A trailing separator is added so that validateTestFile can join the test file name
        // directly, as in "/opt/app" giving "/opt/app/".
        if (!dirPath.endsWith(File.separator)){ dirPath = dirPath+File.separator; }
        try {
          if (fileService.isDirectory(dirPath)){
            // The directory is stored before the test-file check, so the missing-file message
            // shows the path that was just accepted.
            setDirectory(absPath);
            logEvent(this,"dbg", "validateDirectory:  Setting directory to " + absPath);
            valid = validateTestFile(dirPath);
          }
          else {
            String ttlStr = LocalizedStringResolver.resolve(MSG_FILE, "INVALID_DIRECTORY");
            String msgStr = LocalizedStringResolver.resolve(MSG_FILE, "NOT_DIRECTORY", new String[]{ absPath });
            String okStr  = LocalizedStringResolver.resolve(MSG_FILE, "OK");
            Frame dialogParent = ((AWTWizardUI)getWizard().getUI()).getFrame();
            MessageDialog md = new MessageDialog(dialogParent,msgStr,ttlStr,new String[]{ okStr });
            md.setVisible(true);
          }
        }
        catch (ServiceException e){ logEvent(this,"err",e); }
      }
      else {
        // When directory checking is off, any entry that is not blank and passes the space rule is
        // accepted as its absolute path.
        setDirectory(absPath);
        valid = true;
      }
    } // blank input
    else {
      String ttlStr = LocalizedStringResolver.resolve(MSG_FILE, "INVALID_DIRECTORY");
      String msgStr = LocalizedStringResolver.resolve(MSG_FILE, "BLANK_DIRECTORY", new String[]{ input });
      String okStr  = LocalizedStringResolver.resolve(MSG_FILE, "OK");
      Frame dialogParent = ((AWTWizardUI)getWizard().getUI()).getFrame();
      MessageDialog md = new MessageDialog(dialogParent,msgStr,ttlStr,new String[]{ okStr });
      md.setVisible(true);
    }
    return valid;
  }

  /**
   * Checks to see that the specified file exists in
   * the specified directory.
   * 
   * @param   directory  a full path to the directory in question
   * @return true if the file exists, false otherwise
   */
  private boolean validateTestFile(String directory){
    // A leading separator is removed because the directory already ends with one. For example
    // "/bin/run" in "/opt/app/" is checked as "/opt/app/bin/run", not "/opt/app//bin/run".
    boolean fileexists = false;
    String fName = DeployUtil.fixPath(resolveString(getTestFile()));
    if ((fName!=null) && (!fName.trim().equals(""))) {
      if (fName.startsWith(File.separator)) {
        fName = fName.substring(1);
      }
      try {
        // A missing file returns false after the warning, so queryExit keeps the user on the
        // panel.
        if(fileService.fileExists(directory + fName)) {
          fileexists = true;
        }
        else {
          String ttlStr = LocalizedStringResolver.resolve(MSG_FILE, "WARNING");
          String msgStr = LocalizedStringResolver.resolve(
                            MSG_FILE, "MISSING_FILE", new String[]{ fName, getDirectory() });
          String okStr  = LocalizedStringResolver.resolve(MSG_FILE, "OK");
          Frame dialogParent = ((AWTWizardUI)getWizard().getUI()).getFrame();
          MessageDialog md = new MessageDialog(dialogParent,msgStr,ttlStr,new String[]{ okStr });
          md.setVisible(true);
        }
      }
      catch (ServiceException e){ logEvent(this,"err",e); }
    }
    else {
      // nothing to test
      fileexists=true;
    }
    return fileexists;
  }
}
