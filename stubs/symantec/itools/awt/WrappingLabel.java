// Stand-in for the symantec.itools library class symantec.itools.awt.WrappingLabel, written from
// its callers in this project.
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyVetoException;
import java.util.StringTokenizer;

/**
 * A label that breaks its text into lines at blanks so that it fits the label's width. A word
 * wider than the label gets a line of its own. Its preferred size is the size it was given.
 */
public class WrappingLabel extends Canvas {
    private String text = "";

    public void setText(String text) throws PropertyVetoException {
        this.text = text;
        repaint();
    }

    public Dimension getPreferredSize() {
        return getSize();
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        int width = getSize().width;
        int y = fm.getAscent();
        String line = "";
        StringTokenizer words = new StringTokenizer(text, " ");
        while (words.hasMoreTokens()) {
            String word = words.nextToken();
            String longer = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && fm.stringWidth(longer) > width) {
                g.drawString(line, 0, y);
                y += fm.getHeight();
                longer = word;
            }
            line = longer;
        }
        g.drawString(line, 0, y);
    }
}
