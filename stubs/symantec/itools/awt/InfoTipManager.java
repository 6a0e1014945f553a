// Stand-in for the symantec.itools library class symantec.itools.awt.InfoTipManager, written from
// its callers in this project.
package symantec.itools.awt;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Panel;

/**
 * Manages the one info tip panel. The program adds the panel to its window and puts its own
 * label into it; draw() places, colours and shows the panel.
 */
public class InfoTipManager {
    /** Space around the text, in pixels. */
    private static final int RAND = 2;

    private static Panel infoTipPanel;

    /**
     * The info tip panel, created hidden with a null layout on the first call.
     */
    public static Panel getInfoTipPanel() {
        if (infoTipPanel == null) {
            infoTipPanel = new Panel(null);
            infoTipPanel.setVisible(false);
        }
        return infoTipPanel;
    }

    /**
     * Places the panel at (x, y) with the size of text in fm plus a margin, fills it with bg,
     * sets fg as its text colour and shows it.
     */
    public static void draw(int x, int y, String text, FontMetrics fm, Color bg, Color fg) {
        Panel panel = getInfoTipPanel();
        panel.setBounds(x, y, fm.stringWidth(text) + 2 * RAND, fm.getHeight() + 2 * RAND);
        panel.setBackground(bg);
        panel.setForeground(fg);
        panel.setVisible(true);
    }
}
