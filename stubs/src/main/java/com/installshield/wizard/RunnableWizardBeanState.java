/*
 * Stand-in for the installer wizard framework: the progress and cancel state of a running
 * action; every change reaches the renderer that shows it.
 */
package com.installshield.wizard;

import com.installshield.util.Progress;

public class RunnableWizardBeanState implements Progress {
    private int percentComplete = 0;
    private String title = "";
    private String statusDescription = "";
    private boolean canceled = false;
    private ProgressRenderer renderer = null;

    /**
     * Sets the percent done.
     */
    public void setPercentComplete(int percentComplete) {
        this.percentComplete = percentComplete;
        changed();
    }

    /**
     * Returns the percent done.
     */
    public int getPercentComplete() {
        return percentComplete;
    }

    /**
     * Sets the title of the running action.
     */
    public void setTitle(String title) {
        this.title = title;
        changed();
    }

    /**
     * Sets the line that tells what is being done.
     */
    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
        changed();
    }

    /**
     * Returns the line that tells what is being done.
     */
    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * Returns true once the user has canceled the action.
     */
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Marks the action canceled.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
        changed();
    }

    /**
     * Sets the renderer that gets the changes; null for none.
     */
    public void setProgressRenderer(ProgressRenderer renderer) {
        this.renderer = renderer;
    }

    private void changed() {
        ProgressRenderer r = renderer;
        if (r != null) {
            r.updateProgress(this);
        }
    }
}
