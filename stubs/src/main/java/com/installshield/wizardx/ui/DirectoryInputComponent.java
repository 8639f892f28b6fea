/*
 * Stand-in for the installer wizard framework: a labelled field for a directory name. The
 * frame and file service are for a browse button, which the stand-in leaves out.
 */
package com.installshield.wizardx.ui;

import com.installshield.wizard.service.file.FileService;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class DirectoryInputComponent extends Panel {
    private String directoryName;
    private Label label = new Label();
    private TextField field = null;

    /**
     * Makes the component with the directory first shown.
     */
    public DirectoryInputComponent(String directoryName, Frame parent, FileService fileService) {
        super(new BorderLayout());
        this.directoryName = directoryName;
    }

    /**
     * Sets the label over the field.
     */
    public void setLabel(String text) {
        label.setText(text);
    }

    /**
     * Builds the label and the field.
     */
    public void createComponentUI() {
        field = new TextField(directoryName, 40);
        add(label, BorderLayout.NORTH);
        add(field, BorderLayout.CENTER);
    }

    /**
     * Returns the text typed.
     */
    public String getDirectoryName() {
        return (field == null) ? directoryName : field.getText();
    }
}
