/*
 * Stand-in for the installer wizard framework: text shown in a panel.
 */
package com.installshield.wizardx.ui;

import com.installshield.wizard.awt.ColumnLayout;

import java.awt.Label;
import java.awt.Panel;
import java.util.StringTokenizer;

public class TextDisplayComponent extends Panel {
    private String text;
    private boolean multiline;

    /**
     * Makes the component; a multiline text shows each line on a label of its own.
     */
    public TextDisplayComponent(String text, boolean multiline) {
        super(new ColumnLayout());
        this.text = text;
        this.multiline = multiline;
    }

    /**
     * Builds the labels.
     */
    public void createComponentUI() {
        StringTokenizer lines = new StringTokenizer(String.valueOf(text), multiline ? "\n" : "");
        while (lines.hasMoreTokens()) {
            add(new Label(lines.nextToken()));
        }
    }
}
