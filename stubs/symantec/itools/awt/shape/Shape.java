// Stand-in for the symantec.itools library class symantec.itools.awt.shape.Shape, written from its
// callers in this project.
package symantec.itools.awt.shape;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyVetoException;

/**
 * A small lightweight shape in the foreground colour: filled in fill mode, else outlined with
 * its bevel style. This base class draws a rectangle; subclasses draw other outlines.
 */
public class Shape extends Component {
    public static final int BEVEL_LOWERED = 0;
    public static final int BEVEL_RAISED = 1;
    public static final int BEVEL_LINE = 2;
    public static final int BEVEL_NONE = 3;

    protected int bevelStyle = BEVEL_LINE;
    protected boolean fillMode;

    public void setBevelStyle(int style) throws PropertyVetoException {
        bevelStyle = style;
        repaint();
    }

    public void setFillMode(boolean fill) throws PropertyVetoException {
        fillMode = fill;
        repaint();
    }

    /**
     * Draws in the shape's own coordinates, so callers may also paint it into a translated
     * Graphics of their own.
     */
    public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(getForeground());
        if (fillMode) {
            g.fillRect(0, 0, d.width, d.height);
        } else if (bevelStyle == BEVEL_LINE) {
            g.drawRect(0, 0, d.width - 1, d.height - 1);
        } else if (bevelStyle != BEVEL_NONE) {
            g.draw3DRect(0, 0, d.width - 1, d.height - 1, bevelStyle == BEVEL_RAISED);
        }
    }
}
