/*
 * Stand-in for the installer wizard framework: shows the progress of a running action.
 */
package com.installshield.wizard;

import com.installshield.util.Progress;

public interface ProgressRenderer {

    /**
     * Called once before the action runs.
     */
    void startProgress();

    /**
     * Called on every change of the action's state.
     */
    void updateProgress(Progress progress);
}
