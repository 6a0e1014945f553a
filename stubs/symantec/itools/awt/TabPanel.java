// Stand-in for the symantec.itools library class symantec.itools.awt.TabPanel, written from its
// callers in this project.
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

/**
 * Pages with a row of tabs above them. Page i is the i-th component added, and its tab shows
 * label i. Only the current page is visible; a click on a tab makes its page current. Every page
 * is laid out to fill the area below the tabs.
 */
public class TabPanel extends Panel {
    /** Height of the tab row, in pixels. */
    private static final int TAB_HEIGHT = 20;
    /** Space left and right of a tab label, in pixels. */
    private static final int TAB_RAND = 8;

    private String[] panelLabels = new String[0];
    private int currentPanelNdx;

    public TabPanel() {
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void setPanelLabels(String[] labels) throws PropertyVetoException {
        panelLabels = labels;
        repaint();
    }

    /**
     * Makes page index current; the index is kept for pages added later.
     */
    public void setCurrentPanelNdx(int index) throws PropertyVetoException {
        showPage(index);
    }

    private void showPage(int index) {
        currentPanelNdx = index;
        for (int i = 0; i < getComponentCount(); i++) {
            getComponent(i).setVisible(i == index);
        }
        repaint();
    }

    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, constraints, index);
        showPage(currentPanelNdx);
    }

    /**
     * Room for the tab row and the page frame.
     */
    public Insets getInsets() {
        return new Insets(TAB_HEIGHT + 2, 2, 2, 2);
    }

    public void doLayout() {
        Insets in = getInsets();
        Dimension d = getSize();
        for (Component page : getComponents()) {
            page.setBounds(in.left, in.top, d.width - in.left - in.right,
                           d.height - in.top - in.bottom);
        }
    }

    /**
     * The x of the left edge of tab i; tab i ends where tab i+1 begins.
     */
    private int tabX(FontMetrics fm, int i) {
        int x = 0;
        for (int j = 0; j < i; j++) {
            x += fm.stringWidth(panelLabels[j]) + 2 * TAB_RAND;
        }
        return x;
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        FontMetrics fm = g.getFontMetrics();
        g.setColor(getBackground());
        g.draw3DRect(0, TAB_HEIGHT, d.width - 1, d.height - TAB_HEIGHT - 1, true);
        for (int i = 0; i < panelLabels.length; i++) {
            int x = tabX(fm, i);
            int w = tabX(fm, i + 1) - x;
            int top = (i == currentPanelNdx) ? 0 : 3;
            g.setColor(getBackground());
            g.fill3DRect(x, top, w, TAB_HEIGHT + 2 - top, true);
            g.setColor(getForeground());
            g.drawString(panelLabels[i], x + TAB_RAND,
                         top + (TAB_HEIGHT - top - fm.getHeight()) / 2 + fm.getAscent());
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getY() < TAB_HEIGHT) {
            FontMetrics fm = getFontMetrics(getFont());
            for (int i = 0; i < panelLabels.length; i++) {
                if (e.getX() < tabX(fm, i + 1)) {
                    showPage(i);
                    break;
                }
            }
        }
        super.processMouseEvent(e);
    }
}
