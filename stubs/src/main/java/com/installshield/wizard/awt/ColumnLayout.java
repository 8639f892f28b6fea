/*
 * Stand-in for the installer wizard framework: lays components out in one column, in the
 * order they were added, each at its preferred height.
 */
package com.installshield.wizard.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

public class ColumnLayout implements LayoutManager2 {
    private int gap;
    private Hashtable constraints = new Hashtable();

    /**
     * A column with no gap between components.
     */
    public ColumnLayout() {
        this(0);
    }

    /**
     * A column with the given gap between components.
     */
    public ColumnLayout(int gap) {
        this.gap = gap;
    }

    /**
     * Keeps the ColumnConstraints of a component.
     */
    public void addLayoutComponent(Component component, Object constraint) {
        if (constraint instanceof ColumnConstraints) {
            constraints.put(component, constraint);
        }
    }

    /**
     * Components added by name take the default constraints.
     */
    public void addLayoutComponent(String name, Component component) {
    }

    /**
     * Forgets the constraints of a removed component.
     */
    public void removeLayoutComponent(Component component) {
        constraints.remove(component);
    }

    /**
     * The widest component by the sum of the heights and gaps.
     */
    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        Component[] components = parent.getComponents();
        int width = 0;
        int height = 0;
        for (int i = 0; i < components.length; i++) {
            Dimension size = components[i].getPreferredSize();
            width = Math.max(width, size.width);
            height += size.height + (i > 0 ? gap : 0);
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    /**
     * Same as the preferred size.
     */
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    /**
     * No limit.
     */
    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Places the components top down; a horizontal fill takes the whole width, the others
     * keep their width and are aligned.
     */
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int width = parent.getWidth() - insets.left - insets.right;
        int y = insets.top;
        Component[] components = parent.getComponents();
        for (int i = 0; i < components.length; i++) {
            Dimension size = components[i].getPreferredSize();
            ColumnConstraints c = (ColumnConstraints)constraints.get(components[i]);
            if (c == null) {
                c = new ColumnConstraints(ColumnConstraints.LEFT, ColumnConstraints.NONE);
            }
            int w = (c.fill == ColumnConstraints.HORIZONTAL) ? width : Math.min(size.width, width);
            int x = (c.alignment == ColumnConstraints.CENTER) ? (width - w) / 2
                : (c.alignment == ColumnConstraints.RIGHT) ? width - w : 0;
            components[i].setBounds(insets.left + x, y, w, size.height);
            y += size.height + gap;
        }
    }

    /**
     * Left.
     */
    public float getLayoutAlignmentX(Container target) {
        return 0f;
    }

    /**
     * Top.
     */
    public float getLayoutAlignmentY(Container target) {
        return 0f;
    }

    /**
     * Nothing is cached.
     */
    public void invalidateLayout(Container target) {
    }
}
