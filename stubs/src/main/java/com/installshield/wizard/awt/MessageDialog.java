/*
 * Stand-in for the installer wizard framework: a modal dialog with a message and a row of
 * buttons; setVisible(true) returns once one is clicked.
 */
package com.installshield.wizard.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

public class MessageDialog extends Dialog implements ActionListener {
    private int selected = -1;

    /**
     * Makes the dialog; each line of the message is one label.
     */
    public MessageDialog(Frame parent, String message, String title, String[] buttons) {
        super(parent, title, true);
        Panel text = new Panel(new ColumnLayout(2));
        StringTokenizer lines = new StringTokenizer(String.valueOf(message), "\n");
        while (lines.hasMoreTokens()) {
            text.add(new Label(lines.nextToken()));
        }
        add(text, BorderLayout.CENTER);
        Panel row = new Panel(new FlowLayout());
        for (int i = 0; i < buttons.length; i++) {
            Button button = new Button(buttons[i]);
            button.setActionCommand(String.valueOf(i));
            button.addActionListener(this);
            row.add(button);
        }
        add(row, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * Keeps the button clicked and closes the dialog.
     */
    public void actionPerformed(ActionEvent e) {
        selected = Integer.parseInt(e.getActionCommand());
        dispose();
    }

    /**
     * Returns the index of the button clicked, or -1 when the dialog was closed without one.
     */
    public int getSelectedIndex() {
        return selected;
    }
}
