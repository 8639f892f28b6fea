/*
 * Wizard panel that asks for an SQL server name, a user id and a password beneath a header showing
 * actionDescription. initialize builds the labels and inputs from the current property values and
 * stacks them in one column. createUI then builds their interfaces, so it depends on initialize
 * having run first. exited copies the entered text back into the properties that the getters
 * return, and scriptName is only stored and returned.
 */
package com.syrerio.deploy.wizard;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.ui.TextDisplayComponent;
import com.installshield.wizardx.ui.TextInputComponent;

import java.awt.Container;

public class TBSMInstallPanel extends ExtendedWizardPanel {
	private String actionDescription = "";
	private String scriptName = "";
	private String SQLServer = "";
	private String userid = "";
	private String passwd = "";
	private TextDisplayComponent headerLabel = null;
	private TextDisplayComponent sqlServerLabel = null;
	private TextDisplayComponent useridLabel = null;
	private TextDisplayComponent passwdLabel = null;
	private TextInputComponent sqlServerInput = null;
	private TextInputComponent useridInput = null;
	private TextInputComponent passwdInput = null;
	public static final String MSG_FILE = "com.syrerio.deploy.util.DeployBeanMsgs";

	/**
	 * Only declares services; the panel packs no resources.
	 */
	public void build(WizardBuilderSupport support) {
		support.putRequiredService("productService");
		support.putRequiredService("fileService");
	}

	/**
	 * Each component is created in initialize, so calling this before initialize fails on a null
	 * field.
	 */
	public void createUI(WizardBeanEvent evt) {
		super.createUI(evt);
		headerLabel.createComponentUI();
		sqlServerLabel.createComponentUI();
		sqlServerInput.createComponentUI();
		useridLabel.createComponentUI();
		useridInput.createComponentUI();
		passwdLabel.createComponentUI();
		passwdInput.createComponentUI();
	}

	public void initialize() {
		super.initialize();
		// The header uses actionDescription as it stands at initialize; later setActionDescription
		// calls do not change the shown text.
		headerLabel = new TextDisplayComponent(actionDescription, true);
		sqlServerLabel = new TextDisplayComponent(LocalizedStringResolver.resolve(MSG_FILE, "SQLSERVER"), true);
		useridLabel = new TextDisplayComponent(LocalizedStringResolver.resolve(MSG_FILE, "SQLUSERID"), true);
		passwdLabel = new TextDisplayComponent(LocalizedStringResolver.resolve(MSG_FILE, "SQLPASSWORD"), true);
		sqlServerInput = new TextInputComponent(SQLServer);
		useridInput = new TextInputComponent(userid);
		passwdInput = new TextInputComponent(passwd);
		// Masks typed characters for the password field only.
		passwdInput.setPassword(true);
		Container c = getContentPane();
		c.setLayout(new ColumnLayout(10));
		c.add(headerLabel, new ColumnConstraints(1, 1));
		// Vertical spacers are added only in graphical mode, so console mode lists the fields
		// without gaps.
		if (!isConsoleInteraction())
			c.add(Spacing.createVerticalSpacing(15));
		c.add(sqlServerLabel, new ColumnConstraints(1, 1));
		c.add(sqlServerInput, ColumnConstraints.createHorizontalFill());
		if (!isConsoleInteraction())
			c.add(Spacing.createVerticalSpacing(15));
		c.add(useridLabel, new ColumnConstraints(1, 1));
		c.add(useridInput, ColumnConstraints.createHorizontalFill());
		if (!isConsoleInteraction())
			c.add(Spacing.createVerticalSpacing(15));
		c.add(passwdLabel, new ColumnConstraints(1, 1));
		c.add(passwdInput, ColumnConstraints.createHorizontalFill());
	}

	/**
	 * The properties change only here, so until the panel is left the getters return the initial
	 * values.
	 */
	public void exited(WizardBeanEvent evt) {
		passwd = passwdInput.getText();
		userid = useridInput.getText();
		SQLServer = sqlServerInput.getText();
	}

	public void setActionDescription(String descr) {
		actionDescription = descr;
	}

	public String getActionDescription() {
		return actionDescription;
	}

	public void setScriptName(String name) {
		scriptName = name;
	}

	public String getScriptName() {
		return scriptName;
	}

	public void setSQLServer(String server) {
		SQLServer = server;
	}

	public String getSQLServer() {
		return SQLServer;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserid() {
		return userid;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getPasswd() {
		return passwd;
	}
}
