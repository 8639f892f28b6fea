package com.syrerio.deploy.util;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.Progress;
import com.installshield.wizard.awt.ISProgressBar;
import com.installshield.wizard.awt.StandardAWTProgressRenderer;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextArea;

/**
 * BarProgressRenderer is a class that is used for monitoring the progress of long running methods. This
 * implementation differs from <i>StandardAWTProgressRenderer</i> in that it provides a progress
 * bar widget.
 */
public class BarProgressRenderer extends StandardAWTProgressRenderer  {

    private static final String CR = "(C) Copyright Sample Vendor 2001.";

    private static final int ROWS = 6;
    private static final int COLS = 50;
    private Button cancelButton;
    private Container content;
    private ISProgressBar progressBar;
    private TextArea caption;

    /**
     * Get the component representing the current progress.
     * @return java.awt.Component
     */
    public Component getComponent() {
	// The panel is built lazily on first use, so getComponent, startProgress and updateProgress
	// may be called in any order.
	if (content == null) {
	    createUserIntf();
	}
	return content;
    }

    /**
     * Create the user interface
     */
    private void createUserIntf() {
	content = new Panel(new BorderLayout());
	// The single space gives the text area non-empty initial text; ROWS and COLS fix its size at 6
	// by 50 characters.
	caption = new TextArea(" ", ROWS, COLS, TextArea.SCROLLBARS_VERTICAL_ONLY);
	caption.setEditable(false);
	Container captionPanel = new Panel();
	captionPanel.add(caption);
	content.add(captionPanel, BorderLayout.NORTH);
	progressBar = new ISProgressBar();
	Container progressPanel = new Panel();
	progressPanel.add(progressBar);
	content.add(progressPanel, BorderLayout.CENTER);
	String cancel = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "cancel");
	cancelButton = new Button(cancel);
	cancelButton.addActionListener(this);
	// The cancel button exists even when cancelling is not allowed; it is only hidden, so the
	// layout stays the same.
	cancelButton.setVisible(isCancelable());
	Container buttonPanel = new Panel(new FlowLayout());
	buttonPanel.add(cancelButton);
	content.add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Start the progress renderer
     */
    public void startProgress() {
	if (content == null) {
	    createUserIntf();
	}
	progressBar.setProgress(0);
    }

    /**
     * Update the progress
     * @param prog com.installshield.util.Progress
     */
    public void updateProgress(Progress prog) {
	if (content == null) {
	    createUserIntf();
	}
	caption.setText(prog.getStatusDescription());
	// The bar takes the percent as given; it is not clamped here, so the caller keeps it
	// within 0 to 100.
	progressBar.setProgress(prog.getPercentComplete());
	progressBar.repaint();
    }
}
