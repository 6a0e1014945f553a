// Stand-in for the symantec.itools library class symantec.itools.awt.StateCheckBox, written from
// its callers in this project.
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

/**
 * A check box with three states: 0 unchecked, 1 checked, 2 mixed (a grey mark on grey). A click
 * checks an unchecked box and unchecks a checked or mixed one.
 */
public class StateCheckBox extends Canvas {
    public static final int STATE_UNCHECKED = 0;
    public static final int STATE_CHECKED = 1;
    public static final int STATE_MIXED = 2;
    /** Styles of the mark: a tick or a cross. */
    public static final int STYLE_CHECK = 0;
    public static final int STYLE_CROSS = 1;

    private int state = STATE_UNCHECKED;
    private int style = STYLE_CHECK;

    public StateCheckBox() {
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void setStyle(int style) throws PropertyVetoException {
        this.style = style;
        repaint();
    }

    public void setState(int state) throws PropertyVetoException {
        this.state = state;
        repaint();
    }

    public int getState() {
        return state;
    }

    public Dimension getPreferredSize() {
        return new Dimension(14, 14);
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(state == STATE_MIXED ? Color.lightGray : Color.white);
        g.fillRect(0, 0, d.width, d.height);
        g.setColor(Color.gray);
        g.draw3DRect(0, 0, d.width - 1, d.height - 1, false);
        if (state != STATE_UNCHECKED) {
            g.setColor(state == STATE_MIXED ? Color.gray : Color.black);
            int r = d.width - 4;
            int u = d.height - 4;
            if (style == STYLE_CROSS) {
                g.drawLine(3, 3, r, u);
                g.drawLine(3, u, r, 3);
            } else {
                g.drawLine(3, d.height / 2, d.width / 2 - 1, u);
                g.drawLine(d.width / 2 - 1, u, r, 3);
            }
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_CLICKED) {
            state = (state == STATE_UNCHECKED) ? STATE_CHECKED : STATE_UNCHECKED;
            repaint();
        }
        super.processMouseEvent(e);
    }
}
