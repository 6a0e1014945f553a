// Stand-in for the symantec.itools library bean symantec.itools.awt.ScrollingPanel, written from its BeanInfo.
package symantec.itools.awt;

import java.awt.Dimension;
import java.awt.ScrollPane;

/**
 * A container that scrolls its child, with scrollbars shown as needed: by lines of
 * scrollLineIncrement pixels, by pages of the visible size or to a position. minimumWidth and
 * minimumHeight are the smallest size it asks of a layout.
 */
public class ScrollingPanel extends ScrollPane {

    public void scrollLeft() {
        scrollBy(-getScrollLineIncrement(), 0);
    }

    public void scrollRight() {
        scrollBy(getScrollLineIncrement(), 0);
    }

    public void scrollUp() {
        scrollBy(0, -getScrollLineIncrement());
    }

    public void scrollDown() {
        scrollBy(0, getScrollLineIncrement());
    }

    public void scrollPageLeft() {
        scrollBy(-getViewportSize().width, 0);
    }

    public void scrollPageRight() {
        scrollBy(getViewportSize().width, 0);
    }

    public void scrollPageUp() {
        scrollBy(0, -getViewportSize().height);
    }

    public void scrollPageDown() {
        scrollBy(0, getViewportSize().height);
    }

    public void scrollHorizontalAbsolute(int x) {
        scrollBy(x - getHAdjustable().getValue(), 0);
    }

    public void scrollVerticalAbsolute(int y) {
        scrollBy(0, y - getVAdjustable().getValue());
    }

    /** The step of the scroll-line methods and of the scrollbar arrows. */
    public int getScrollLineIncrement() {
        return getVAdjustable().getUnitIncrement();
    }

    public void setScrollLineIncrement(int pixels) {
        getHAdjustable().setUnitIncrement(pixels);
        getVAdjustable().setUnitIncrement(pixels);
    }

    public int getMinimumWidth() {
        return minimumWidth;
    }

    public void setMinimumWidth(int minimumWidth) {
        this.minimumWidth = minimumWidth;
    }

    public int getMinimumHeight() {
        return minimumHeight;
    }

    public void setMinimumHeight(int minimumHeight) {
        this.minimumHeight = minimumHeight;
    }

    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
    }

    /** Whether the child is taller than the view, so that the vertical scrollbar shows. */
    public boolean getShowVerticalScroll() {
        return getComponentCount() > 0 && getComponent(0).getHeight() > getViewportSize().height;
    }

    /** Whether the child is wider than the view, so that the horizontal scrollbar shows. */
    public boolean getShowHorizontalScroll() {
        return getComponentCount() > 0 && getComponent(0).getWidth() > getViewportSize().width;
    }

    /** The gap between the view and the vertical scrollbar: none. */
    public int getVerticalGap() {
        return 0;
    }

    /** The gap between the view and the horizontal scrollbar: none. */
    public int getHorizontalGap() {
        return 0;
    }

    /** Moves the view by dx, dy within the child's bounds; without a child there is nothing to move. */
    private void scrollBy(int dx, int dy) {
        if (getComponentCount() > 0)
            setScrollPosition(getHAdjustable().getValue() + dx, getVAdjustable().getValue() + dy);
    }

    private int minimumWidth = 0;
    private int minimumHeight = 0;
}
