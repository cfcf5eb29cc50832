// Stand-in for JBuilder's jbcl VerticalFlowLayout, which no registry serves: lays the
// components out top to bottom, each at its preferred height and the container's inner width.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager, java.io.Serializable {
    public static final int TOP = 0;
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 2;

    private int hgap = 5;
    private int vgap = 5;
    private int alignment = TOP;

    public void setHgap(int hgap) { this.hgap = hgap; }
    public void setVgap(int vgap) { this.vgap = vgap; }
    public void setAlignment(int alignment) { this.alignment = alignment; }

    public void addLayoutComponent(String name, Component comp) { }
    public void removeLayoutComponent(Component comp) { }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    private Dimension size(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            int width = 0, height = 0, n = 0;
            for (Component c : parent.getComponents()) {
                if (!c.isVisible()) continue;
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                width = Math.max(width, d.width);
                height += d.height;
                n++;
            }
            Insets in = parent.getInsets();
            return new Dimension(width + 2 * hgap + in.left + in.right,
                    height + (n + 1) * vgap + in.top + in.bottom);
        }
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int width = parent.getWidth() - in.left - in.right - 2 * hgap;
            int free = parent.getHeight() - in.top - in.bottom - preferredLayoutSize(parent).height
                    + in.top + in.bottom;
            int y = in.top + vgap;
            if (alignment == MIDDLE) y += Math.max(0, free / 2);
            else if (alignment == BOTTOM) y += Math.max(0, free);
            for (Component c : parent.getComponents()) {
                if (!c.isVisible()) continue;
                int h = c.getPreferredSize().height;
                c.setBounds(in.left + hgap, y, Math.max(0, width), h);
                y += h + vgap;
            }
        }
    }
}
