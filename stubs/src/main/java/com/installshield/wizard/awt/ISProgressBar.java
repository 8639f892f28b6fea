/*
 * Stand-in for the installer wizard framework: a bar that shows a percent done.
 */
package com.installshield.wizard.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class ISProgressBar extends Canvas {
    private int progress = 0;

    /**
     * Sets the percent shown.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        repaint();
    }

    /**
     * The bar's size.
     */
    public Dimension getPreferredSize() {
        return new Dimension(320, 22);
    }

    /**
     * Fills the done part and writes the percent.
     */
    public void paint(Graphics g) {
        Dimension size = getSize();
        g.setColor(Color.white);
        g.fillRect(0, 0, size.width, size.height);
        g.setColor(Color.blue);
        g.fillRect(0, 0, size.width * progress / 100, size.height);
        g.setColor(Color.black);
        g.drawRect(0, 0, size.width - 1, size.height - 1);
        g.drawString(progress + "%", size.width / 2 - 10, size.height - 6);
    }
}
