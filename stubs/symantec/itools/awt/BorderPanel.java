// Stand-in for the symantec.itools library class symantec.itools.awt.BorderPanel, written from its callers.
package symantec.itools.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.beans.PropertyVetoException;

/**
 * A panel framed by a bevel, with an optional label set into the top edge of the frame.
 * Children and the layout manager belong to an inner panel that fills the area inside the frame,
 * so child coordinates (with a null layout) and layouts start inside the frame. Outside the frame
 * lie the paddings, between frame and inner panel the internal pads (iPad).
 * <p>
 * Bevel styles: 0 lowered, 1 raised, 2 line, 3 etched, other values no frame.
 * Align styles of the label: 0 left, 1 centre, 2 right.
 */
public class BorderPanel extends Panel {

    public BorderPanel() {
        super.setLayout(null);
        super.addImpl(content, null, -1);
    }

    public void setBevelStyle(int style) throws PropertyVetoException {
        bevelStyle = style;
        changed();
    }

    public void setLabel(String text) throws PropertyVetoException {
        label = text;
        changed();
    }

    public void setAlignStyle(int style) throws PropertyVetoException {
        alignStyle = style;
        changed();
    }

    public void setPaddingTop(int pixels) throws PropertyVetoException {
        paddingTop = pixels;
        changed();
    }

    public void setPaddingLeft(int pixels) throws PropertyVetoException {
        paddingLeft = pixels;
        changed();
    }

    public void setPaddingBottom(int pixels) throws PropertyVetoException {
        paddingBottom = pixels;
        changed();
    }

    public void setPaddingRight(int pixels) throws PropertyVetoException {
        paddingRight = pixels;
        changed();
    }

    public void setIPadTop(int pixels) throws PropertyVetoException {
        iPadTop = pixels;
        changed();
    }

    public void setIPadSides(int pixels) throws PropertyVetoException {
        iPadSides = pixels;
        changed();
    }

    public void setIPadBottom(int pixels) throws PropertyVetoException {
        iPadBottom = pixels;
        changed();
    }

    /** Sets the layout of the inner panel (Panel's constructor sets the outer one). */
    public void setLayout(LayoutManager layout) {
        if (content == null)
            super.setLayout(layout);
        else
            content.setLayout(layout);
    }

    public LayoutManager getLayout() {
        return content.getLayout();
    }

    /** Children go to the inner panel. */
    protected void addImpl(Component c, Object constraints, int index) {
        content.add(c, constraints, index);
    }

    /** Frame (bevel or label line), paddings and pads. */
    public Insets getInsets() {
        int frame = bevelStyle == 2 ? 1 : bevelStyle >= 0 && bevelStyle <= 3 ? 2 : 0;
        int top = frame;
        if (label != null && label.length() > 0 && getFont() != null)
            top = Math.max(frame, getFontMetrics(getFont()).getHeight());
        return new Insets(paddingTop + top + iPadTop, paddingLeft + frame + iPadSides,
                paddingBottom + frame + iPadBottom, paddingRight + frame + iPadSides);
    }

    public void doLayout() {
        Insets in = getInsets();
        Dimension d = getSize();
        content.setBounds(in.left, in.top, d.width - in.left - in.right, d.height - in.top - in.bottom);
    }

    public Dimension getPreferredSize() {
        return withInsets(content.getPreferredSize());
    }

    public Dimension getMinimumSize() {
        return withInsets(content.getMinimumSize());
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        boolean labelled = label != null && label.length() > 0;
        int x = paddingLeft;
        int y = paddingTop + (labelled ? fm.getHeight() / 2 : 0);
        int w = getSize().width - paddingLeft - paddingRight - 1;
        int h = getSize().height - y - paddingBottom - 1;
        g.setColor(bevelStyle == 2 ? getForeground() : getBackground());
        switch (bevelStyle) {
        case 0:
        case 1:
            g.draw3DRect(x, y, w, h, bevelStyle == 1);
            g.draw3DRect(x + 1, y + 1, w - 2, h - 2, bevelStyle == 1);
            break;
        case 2:
            g.drawRect(x, y, w, h);
            break;
        case 3:
            g.draw3DRect(x, y, w - 1, h - 1, false);
            g.draw3DRect(x + 1, y + 1, w - 1, h - 1, true);
            break;
        }
        if (labelled) {
            int tw = fm.stringWidth(label);
            int tx = alignStyle == 1 ? x + (w - tw) / 2 : alignStyle == 2 ? x + w - tw - 8 : x + 8;
            g.setColor(getBackground());
            g.fillRect(tx - 2, paddingTop, tw + 4, fm.getHeight());
            g.setColor(getForeground());
            g.drawString(label, tx, paddingTop + fm.getAscent());
        }
    }

    private Dimension withInsets(Dimension d) {
        Insets in = getInsets();
        return new Dimension(d.width + in.left + in.right, d.height + in.top + in.bottom);
    }

    private void changed() {
        invalidate();
        repaint();
    }

    private final Panel content = new Panel();
    private int bevelStyle = 0;
    private int alignStyle = 0;
    private String label;
    private int paddingTop = 0, paddingLeft = 0, paddingBottom = 0, paddingRight = 0;
    private int iPadTop = 2, iPadSides = 2, iPadBottom = 2;
}
