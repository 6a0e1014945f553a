// Stand-in for the symantec.itools library class symantec.itools.awt.StatusBar, written from its
// callers in this project.
package symantec.itools.awt;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.beans.PropertyVetoException;

/**
 * A status line: draws its text left-aligned and vertically centred inside a bevel.
 */
public class StatusBar extends Panel {
    public static final int BEVEL_LOWERED = 0;
    public static final int BEVEL_RAISED = 1;
    public static final int BEVEL_LINE = 2;
    public static final int BEVEL_NONE = 3;
    /** Space between bevel and text, in pixels. */
    private static final int RAND = 4;

    private int bevelStyle = BEVEL_LOWERED;
    private String statusText = "";

    public void setBevelStyle(int style) throws PropertyVetoException {
        bevelStyle = style;
        repaint();
    }

    public void setStatusText(String text) throws PropertyVetoException {
        statusText = text;
        repaint();
    }

    /**
     * One line of text plus bevel and margin.
     */
    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.stringWidth(statusText) + 2 * RAND, fm.getHeight() + 2 * RAND);
    }

    /**
     * The preferred size, so a crowded layout does not squeeze the line away.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(getBackground());
        if (bevelStyle == BEVEL_LINE) {
            g.setColor(getForeground());
            g.drawRect(0, 0, d.width - 1, d.height - 1);
        } else if (bevelStyle != BEVEL_NONE) {
            g.draw3DRect(0, 0, d.width - 1, d.height - 1, bevelStyle == BEVEL_RAISED);
        }
        FontMetrics fm = g.getFontMetrics();
        g.setColor(getForeground());
        g.drawString(statusText, RAND, (d.height - fm.getHeight()) / 2 + fm.getAscent());
    }
}
