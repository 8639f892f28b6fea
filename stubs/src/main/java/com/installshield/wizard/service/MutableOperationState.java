/*
 * Stand-in for the installer wizard framework: the progress of one product action, moving
 * the bar of the product install step.
 */
package com.installshield.wizard.service;

import com.installshield.wizard.RunnableWizardBeanState;

public class MutableOperationState {
    private RunnableWizardBeanState state;
    private long bytesDone = 0;

    /**
     * Makes the operation state that moves the step's state.
     */
    public MutableOperationState(RunnableWizardBeanState state) {
        this.state = state;
    }

    /**
     * Adds the bytes done and sets the percent of the total; the stand-in weighs progress
     * by bytes alone, not by the time estimate.
     */
    public void updatePercentComplete(int timeToInstall, long bytes, long totalBytes) {
        bytesDone += bytes;
        if (totalBytes > 0) {
            state.setPercentComplete((int)(bytesDone * 100 / totalBytes));
        }
    }

    /**
     * True once the step was canceled.
     */
    public boolean isCanceled() {
        return state.isCanceled();
    }
}
