// Stand-in for the symantec.itools library class symantec.itools.awt.util.ProgressBar, written
// from its callers in this project.
package symantec.itools.awt.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyVetoException;

/**
 * A bar filled in proportion to a progress of 0 to 100 percent, with the percentage written in
 * its middle. Its preferred size is the size it was given.
 */
public class ProgressBar extends Component {
    private int progress;

    /**
     * Sets the progress in percent, limited to 0..100, and redraws the bar.
     */
    public void updateProgress(int percent) throws PropertyVetoException {
        progress = Math.max(0, Math.min(100, percent));
        repaint();
    }

    public Dimension getPreferredSize() {
        return getSize();
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(Color.white);
        g.fillRect(0, 0, d.width, d.height);
        g.setColor(Color.blue);
        g.fillRect(0, 0, d.width * progress / 100, d.height);
        g.setColor(Color.gray);
        g.draw3DRect(0, 0, d.width - 1, d.height - 1, false);
        String text = progress + "%";
        FontMetrics fm = g.getFontMetrics();
        g.setXORMode(Color.white);
        g.drawString(text, (d.width - fm.stringWidth(text)) / 2,
                     (d.height - fm.getHeight()) / 2 + fm.getAscent());
    }
}
