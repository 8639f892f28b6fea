/*
 * Stand-in for the installer wizard framework: a plain progress renderer (a status line
 * and a bar). As the listener of a cancel button it asks the action's cancel confirmation
 * and cancels the action on its first option.
 */
package com.installshield.wizard.awt;

import com.installshield.util.Progress;
import com.installshield.util.UserInputRequest;
import com.installshield.wizard.WizardAction;

import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class StandardAWTProgressRenderer implements AWTProgressRenderer, ActionListener {
    private WizardAction action = null;
    private Panel content = null;
    private Label caption;
    private ISProgressBar bar;

    /**
     * Sets the action shown; the wizard calls it before anything else.
     */
    public void setAction(WizardAction action) {
        this.action = action;
    }

    /**
     * True when the action offers a cancel confirmation.
     */
    public boolean isCancelable() {
        return action != null && action.getCancelConfirmation() != null;
    }

    /**
     * Returns the status line over the bar.
     */
    public Component getComponent() {
        if (content == null) {
            content = new Panel(new ColumnLayout(10));
            caption = new Label(" ");
            bar = new ISProgressBar();
            content.add(caption, ColumnConstraints.createHorizontalFill());
            content.add(bar, ColumnConstraints.createHorizontalFill());
        }
        return content;
    }

    /**
     * Starts the bar at 0.
     */
    public void startProgress() {
        getComponent();
        bar.setProgress(0);
    }

    /**
     * Shows the status line and percent.
     */
    public void updateProgress(Progress progress) {
        getComponent();
        caption.setText(progress.getStatusDescription());
        bar.setProgress(progress.getPercentComplete());
    }

    /**
     * Asks the action's cancel confirmation; its first option cancels the action. A dialog
     * closed without a click gives the default answer.
     */
    public void actionPerformed(ActionEvent e) {
        UserInputRequest request = action.getCancelConfirmation();
        MessageDialog dialog = new MessageDialog(((AWTWizardUI)action.getWizard().getUI()).getFrame(),
            request.getMessage(), request.getTitle(), request.getOptions());
        dialog.setVisible(true);
        int selected = dialog.getSelectedIndex();
        String answer = (selected < 0) ? request.getDefaultOption() : request.getOptions()[selected];
        if (request.getOptions()[0].equals(answer)) {
            action.getState().setCanceled(true);
        }
    }
}
