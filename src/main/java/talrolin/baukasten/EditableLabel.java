/*
 * Register16 variant drawn as a plain value field: the value text sits centred in a rectangle
 * whose fill depends on whether it is editable. The text and design-time strip are coloured by the
 * activated, moving and resizing state. At design time it also draws a DRAGBAR_HEIGHT strip above
 * the field, and hit testing counts that strip as part of the label. Its input cell's bounds are
 * kept equal to its own.
 */
package talrolin.baukasten;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.Beans;

public class EditableLabel extends Register16 {

    static final int DRAGBAR_HEIGHT = 3;

    // Konstruktoren------------------------------------------------------------

    public EditableLabel (int x, int y, String description, Rechner parent) {

        this(x, y, description, parent, 16);
    }

    public EditableLabel (int x, int y, String description, Rechner parent, int width) {
    
        super ("", x, y, description, parent, width);
        
        /* Gleich entsprechend der neuen Groesse updaten */
        Dimension d = Rechner.calculateCellSize(width);
        // Replaces the superclass size with the cell size Rechner.calculateCellSize computes for
        // width.
        this.width = d.width;
        this.height = d.height;
        setBounds (x, y, this.width, this.height, description);
        
        if (Beans.isDesignTime())
        getDescription().setClassName("EditableLabel");
    }


    // Zeichnen-----------------------------------------------------------------

    public void paint (Graphics g) {

        // Records which activation state this paint shows and clears the modified flag before
        // drawing.
        activatedAtLastPaint = activated;
        modified = false;
        // Clears the whole area first so old text does not remain under the new value.
        paintRemove (g);
        
        // Werteanzeige-Feld zeichnen
        int valueWidth;
        
        // Measures the text in the same font it is drawn with, so the centring below matches.
        if (Rechner.SMALLFONTSIZE <= 10) {
          g.setFont (Rechner.SMALLDIALOGFONT);
          valueWidth = Rechner.stringWidth(Rechner.SMALLDIALOGFONT, this.valueExpanded);
        }
        else {
          g.setFont (Rechner.DIALOGFONT);
          valueWidth = Rechner.stringWidth(Rechner.DIALOGFONT, this.valueExpanded);
        }

        // Dragging takes precedence over resizing, and both over the plain register colour.
        if (this.activated) {
            if (this.beingMoved)
                g.setColor(parent.DRAGGING_COLOR_ACTIVATED);
            else if (this.beingResized)
                g.setColor(parent.RESIZING_COLOR_ACTIVATED);
            else
                g.setColor(((Rechner)parent).REG_COLOR_ACTIVATED);
        } else {
            if (this.beingMoved)
                g.setColor(parent.DRAGGING_COLOR);
            else if (this.beingResized)
                g.setColor(parent.RESIZING_COLOR);
            else
                g.setColor(((Rechner)parent).REG_COLOR);
        }
        
        if (Beans.isDesignTime())
        g.fillRect (leftPortX, (int)upperLeft.y - DRAGBAR_HEIGHT, this.width - 1, DRAGBAR_HEIGHT);
        // Centres the text: with width 60 and text 20 pixels wide it starts at leftPortX + 20.
        g.drawString (this.valueExpanded, leftPortX + (width - valueWidth) / 2, this.stringY);
        
        /* Umrisse und andere Elemente der "Burger-Ecken" werden durch die
        Methode im Elternobjekt gezeichnet */
        
        this.paintResizePoints(g);
    }

    public void paintRemove (Graphics g) {
        
        if (!this.editable)
            g.setColor(((Rechner)parent).BACKGROUND);
        else
            g.setColor(parent.LABEL_COLOR_EDITABLE);

        // At design time the erase also covers the drag strip, starting DRAGBAR_HEIGHT above the
        // field.
        if (Beans.isDesignTime())
        g.fillRect (leftPortX, (int)upperLeft.y - DRAGBAR_HEIGHT, this.width - 1, this.height + DRAGBAR_HEIGHT);
        else
        g.fillRect (leftPortX, (int)upperLeft.y, this.width - 1, this.height);
    }


    public void setBounds (int x, int y, int width, int height) {
    
        super.setBounds (x, y, width, height);

        /* Bounds der HexaEinheit anpassen */
        inputCell.setBounds (this.upperLeft.x, this.upperLeft.y, width, height);
    }


    /**
     * Reports the superclass type name, not "EditableLabel".
     */
    public String getComponentType() {
        
    	return "Register16";
    }

    /**
     * At design time the hit box spans leftPortX to rightPortX and extends DRAGBAR_HEIGHT pixels
     * above the field; at run time the superclass test applies.
     */
    public boolean intersectsWith (Point p) {

        if (Beans.isDesignTime())
            return (leftPortX <= p.x) && (rightPortX >= p.x) && ((int)upperLeft.y - DRAGBAR_HEIGHT  <= p.y)
            && (((int)upperLeft.y + height) >= p.y);
        else // runtime
            return super.intersectsWith(p);

    }

}
