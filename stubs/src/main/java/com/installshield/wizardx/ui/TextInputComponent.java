/*
 * Stand-in for the installer wizard framework: a field to type text in, masked for a
 * password.
 */
package com.installshield.wizardx.ui;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextField;

public class TextInputComponent extends Panel {
    private String text;
    private boolean password = false;
    private TextField field = null;

    /**
     * Makes the component with the text first shown.
     */
    public TextInputComponent(String text) {
        super(new BorderLayout());
        this.text = text;
    }

    /**
     * Masks what is typed.
     */
    public void setPassword(boolean password) {
        this.password = password;
    }

    /**
     * Builds the field.
     */
    public void createComponentUI() {
        field = new TextField(text, 30);
        if (password) {
            field.setEchoChar('*');
        }
        add(field, BorderLayout.CENTER);
    }

    /**
     * Returns the text typed.
     */
    public String getText() {
        return (field == null) ? text : field.getText();
    }
}
