// Stand-in for the symantec.itools library class symantec.itools.awt.ImageButton, written from its
// callers in this project.
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import symantec.itools.multimedia.ImageViewer;

/**
 * A button that shows the image of setImageURL inside a raised bevel; without an image it is
 * blank. A click (press and release inside) sends an ActionEvent with this button as its source
 * to the action listeners.
 */
public class ImageButton extends ImageViewer {
    /** Bevel width on each side, in pixels. */
    private static final int BEVEL = 2;

    private boolean pressed;
    private ActionListener actionListener;

    public ImageButton() {
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
     * The image plus the bevel, or 24 by 24 without an image.
     */
    public Dimension getPreferredSize() {
        if (image == null) {
            return new Dimension(24, 24);
        }
        Dimension d = super.getPreferredSize();
        return new Dimension(d.width + 2 * BEVEL, d.height + 2 * BEVEL);
    }

    /**
     * Draws the image, shifted by one pixel while pressed, inside a raised or (pressed) lowered
     * bevel.
     */
    public void paint(Graphics g) {
        Dimension d = getSize();
        int shift = pressed ? 1 : 0;
        g.translate(shift, shift);
        super.paint(g);
        g.translate(-shift, -shift);
        g.setColor(getBackground());
        for (int i = 0; i < BEVEL; i++) {
            g.draw3DRect(i, i, d.width - 1 - 2 * i, d.height - 1 - 2 * i, !pressed);
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                pressed = isEnabled();
                repaint();
                break;
            case MouseEvent.MOUSE_RELEASED:
                if (pressed && contains(e.getPoint()) && actionListener != null) {
                    actionListener.actionPerformed(
                        new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
                }
                pressed = false;
                repaint();
                break;
        }
        super.processMouseEvent(e);
    }
}
