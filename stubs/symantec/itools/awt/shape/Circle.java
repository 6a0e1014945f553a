// Stand-in for the symantec.itools library class symantec.itools.awt.shape.Circle, written from
// its callers in this project.
package symantec.itools.awt.shape;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A circle (an ellipse in a non-square size), filled in fill mode, else outlined.
 */
public class Circle extends Shape {
    public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(getForeground());
        if (fillMode) {
            g.fillOval(0, 0, d.width, d.height);
        } else if (bevelStyle != BEVEL_NONE) {
            g.drawOval(0, 0, d.width - 1, d.height - 1);
        }
    }
}
