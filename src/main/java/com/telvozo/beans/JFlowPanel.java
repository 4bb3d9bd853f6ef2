/*
 * Lays out child components left to right and wraps them into rows as wide as the enclosing
 * viewport, so a scroll pane around the panel scrolls only vertically. The panel tells the scroll
 * pane that it follows the viewport's width but not its height. WrapLayout then computes the
 * preferred height from the rows that fit that width, and the scroll pane uses that height as its
 * vertical range.
 */
package com.telvozo.beans;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;

/**
 * A panel whose children flow left to right and wrap at the width of the viewport it is shown
 * in, so that the rows stack and scroll vertically.
 */
public class JFlowPanel extends JPanel implements Scrollable {

    public JFlowPanel() {
        super(new WrapLayout());
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        // Each arrow click scrolls 20 pixels, whatever the orientation or direction.
        return 20;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        // A page scroll moves by the full visible height.
        return visibleRect.height;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        // Returning true makes the viewport force the panel to the viewport's width, which is what
        // lets the rows wrap instead of growing sideways.
        return true;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        // Returning false lets the panel be taller than the viewport, so the wrapped rows can
        // scroll.
        return false;
    }

    /**
     * A flow layout whose preferred height is that of its rows once wrapped at the width given to
     * the container.
     */
    private static class WrapLayout extends FlowLayout {

        WrapLayout() {
            super(FlowLayout.LEFT);
        }

        @Override
        public Dimension preferredLayoutSize(Container target) {
            // Holds the AWT tree lock, as FlowLayout does, so the list of children cannot change
            // during the measurement.
            synchronized (target.getTreeLock()) {
                Container viewport = SwingUtilities.getAncestorOfClass(javax.swing.JViewport.class, target);
                int targetWidth = viewport != null ? viewport.getWidth() : target.getWidth();
                // Before the panel or its viewport has been laid out, the width is 0, so the plain
                // single-row size of FlowLayout is used instead.
                if (targetWidth <= 0) {
                    return super.preferredLayoutSize(target);
                }
                Insets insets = target.getInsets();
                // Example: a width of 400 with no insets and an hgap of 5 leaves 390 for the rows.
                int maxWidth = targetWidth - insets.left - insets.right - getHgap() * 2;
                int width = 0;
                int height = 0;
                int rowWidth = 0;
                int rowHeight = 0;
                for (int i = 0; i < target.getComponentCount(); i++) {
                    java.awt.Component component = target.getComponent(i);
                    if (!component.isVisible()) {
                        continue;
                    }
                    Dimension size = component.getPreferredSize();
                    // Starts a new row when the component would pass maxWidth, but never for a
                    // row's first component, so a single component that is too wide still gets a
                    // row of its own. Example with maxWidth 390, hgap 5 and three components 150
                    // wide: the row is 150, then 305, then 460 would pass, so the third component
                    // starts a second row.
                    if (rowWidth > 0 && rowWidth + getHgap() + size.width > maxWidth) {
                        width = Math.max(width, rowWidth);
                        height += rowHeight + getVgap();
                        rowWidth = 0;
                        rowHeight = 0;
                    }
                    rowWidth += (rowWidth > 0 ? getHgap() : 0) + size.width;
                    rowHeight = Math.max(rowHeight, size.height);
                }
                width = Math.max(width, rowWidth);
                // Adds the last row, which the loop never closes. Continuing the example with
                // components 30 high and a vgap of 5: the width is 305 and the height is 30 + 5 +
                // 30 = 65.
                height += rowHeight;
                // Adds the insets and the outer gaps that FlowLayout leaves around the rows, so
                // the example gives 315 by 75.
                return new Dimension(width + insets.left + insets.right + getHgap() * 2,
                        height + insets.top + insets.bottom + getVgap() * 2);
            }
        }
    }
}
