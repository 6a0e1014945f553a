package talrolin.baukasten;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
    Mux. Erzeugt und zeichnet einen MUX.
    <p>
    Grabmodes:
    <br>"output" Koordinate für Output
    <br>"upperInput" / "upper" Koordinate für Input Eingang 0
    <br>"lowerInput" / "lower" Koordinate für Input Eingang 1
    <br>"top", "bottom", "leftTop" Kanten bzw. linke obere Ecke
    <br>alles andere unterliegt den in RechnerKomponente definierten Standards.

 */
public class Mux extends RechnerKomponente {
    /**
     * Used both as the corner rounding and as the vertical distance from the box's top and bottom
     * edges to the two inputs.
     */
    public final static int DEFAULT_WIDTH = 30;
    public final static int DEFAULT_HEIGHT = 40;
    public final static int CORNER_RADIUS = 10;

    private String[] label;
    private Point[]  labelCoord;

    private Point upperInput;
    private Point lowerInput;
    private Point output;
    private String grabMode;

    private boolean hasBeenActivated;
    private boolean activatedAtLastPaint;

    /**
    * Konstruktor.
    * @param label - Beschriftung
    * @param x porX
    * @param y porY
    * @param grabMode
    * @para par - Wurzelelternteil
    */
    public Mux(String label, int x, int y, String grabMode, Rechner par) {
        super(par);
        String[] arrayLabel = { label };
        initialize(arrayLabel, x, y, DEFAULT_WIDTH, DEFAULT_HEIGHT, grabMode, par);
    }

    /**
    * Konstruktor.
    * @param label - Beschriftung
    * @param x porX
    * @param y porY
    * @param grabMode
    * @para par - Wurzelelternteil
    */
    public Mux(String[] arrayLabel, int x, int y, String grabMode, Rechner par) {
        super(par);
        initialize(arrayLabel, x, y, DEFAULT_WIDTH, DEFAULT_HEIGHT, grabMode, par);
    }

    /**
    * Konstruktor.
     * @param label - Beschriftung
     * @param x porX
     * @param y porY
     * @param width
     * @param height
    */
    public Mux(String label, int x, int y, int width, int height, String grabMode, Rechner par) {
        super(par);
        String[] arrayLabel = { label };
        initialize(arrayLabel, x, y, width, height, grabMode, par);
    }

    /**
    * Konstruktor.
    * @param label - Beschriftung
    * @param x porX
    * @param y porY
    * @param grabMode
    * @para par - Wurzelelternteil
    */
    public Mux(String[] arrayLabel, int x, int y, int width, int height, String grabMode, Rechner par) {
        super(par);
        initialize(arrayLabel, x, y, width, height, grabMode, par);
    }

    /**
    * Initialisiert den MUX.
    * @param label - Beschriftung
     * @param x porX
     * @param y porY
     * @param width
     * @param height
    */
    private void initialize(String[] arrayLabel, int x, int y, int width, int height, String grabMode, Rechner par) {
        // Negative sizes are mirrored to positive before any coordinates are derived from them.
        width = Math.abs(width);
        height = Math.abs(height);

        // Always exactly three slots: the title, then the texts beside input 0 and input 1. Extra
        // entries in arrayLabel are ignored, and missing ones keep these defaults.
        label   = new String[3];
        label[0] = "";
        label[1] = new String("0");
        label[2] = new String("1");

        if (arrayLabel != null) {
            for (int i = 0; i < java.lang.Math.min(label.length, arrayLabel.length); i++)
                label[i] = arrayLabel[i];
        }

        // Builds upperLeft, the ports and labelCoord, which paint() needs.
        setBounds(x, y, width, height, grabMode);
        registerPosition(x, y, width, height, grabMode);

        activated           = false;
        hasBeenActivated    = false;
        // Starts as the opposite of activated. paint() overwrites it with the state it actually
        // drew.
        activatedAtLastPaint = ! activated;
    }

    /**
    * Repaint-Methode. Zeichnen des abgerundeten Rechtecks.
    */
    public void paint(Graphics g) {
        // Remembering the drawn state lets paintActivated skip repaints while activation is
        // unchanged.
        activatedAtLastPaint = activated;

        g.setFont(Rechner.DIALOGFONT);
        paintRemove(g);

        if (activated)
            g.setColor(((Rechner) parent).REG_COLOR_ACTIVATED);
        else
            g.setColor(((Rechner) parent).REG_COLOR);
        // Two nested outlines, the inner one inset by one pixel, give a two-pixel-wide border.
        g.drawRoundRect(upperLeft.x, upperLeft.y, width, height, CORNER_RADIUS, CORNER_RADIUS);
        g.drawRoundRect(upperLeft.x+1, upperLeft.y+1, width-2, height-2, CORNER_RADIUS-1, CORNER_RADIUS-1);

        g.setColor(java.awt.Color.black);
        for (int i = 0; i < label.length; i++)
            g.drawString(label[i], labelCoord[i].x, labelCoord[i].y);

        // KnickPunkte malen
        paintResizePoints(g);
    }

    /**
    * Löscht die Komponente inklusive Label
    */
    public void paintRemove(Graphics g) {
        g.setColor(((Rechner) parent).BACKGROUND);
        // The +1 covers the outline's last row and column, because drawRoundRect reaches upperLeft
        // + width/height inclusive.
        g.fillRect(upperLeft.x, upperLeft.y, width + 1, height + 1);
        // The title sits 4 px above the box, outside the filled area, so it is overwritten in the
        // background colour on its own.
        g.drawString(label[0], labelCoord[0].x, labelCoord[0].y);
    }

    /**
    * Aktualisiert Darstellung der aktivierten Komponente.
    * (Zeichenaktionen, die mit gesamter Komponente zu tun haben.)
    */
    public void paintActivated(Graphics g) {
        // Repaints once on switching on. After switching off, it repaints once more and then
        // clears hasBeenActivated, so later calls draw nothing.
        if (activated && ! activatedAtLastPaint)
            paint(g);
        else if( ! activated && hasBeenActivated) {
            hasBeenActivated = false;
            paint(g);
        }
    }

    /**
    * Setzt Größe und Position; ohne Angabe wird der aktuelle GrabMode verwendet.
    **/
    public void setBounds(int x, int y, int width, int height) {setBounds(x, y, width, height, grabMode);}
    /**
     * Size is stored first because setCoordinates derives every port from width and height.
     */
    public void setBounds(int x, int y, int width, int height, String newGrabMode) {
        this.width         = width;
        this.height        = height;
        setCoordinates(x, y, newGrabMode);
    }

    /**
    * Berechnet auch alle Inputs und den Output mit dem neuen GrabMode.
    */
    public void setCoordinates(int X, int Y, String grabMode) {
        // Stored even for modes handled by the superclass. The four-argument setBounds reuses it.
        this.grabMode = grabMode;
        if (grabMode.equalsIgnoreCase("upperInput") || grabMode.equalsIgnoreCase("upper")) {
            upperInput  = new Point(X, Y);
            // The 20 equals 2 * CORNER_RADIUS. Example with height 40: upperInput Y, lowerInput
            // Y+20, upperLeft.y Y-10, output.y Y+10.
            lowerInput  = new Point(X, Y + height - 20);
            upperLeft           = new Point(X, Y - CORNER_RADIUS);
            output      = new Point(X + width, upperLeft.y + height / 2);

        } else if (grabMode.equalsIgnoreCase("lowerInput") || grabMode.equalsIgnoreCase("lower")) {
            // Example with height 40: lowerInput Y, upperInput Y-20, upperLeft.y Y-30, output.y
            // Y-10.
            upperInput  = new Point(X, Y - height + 20);
            lowerInput  = new Point(X, Y);
            upperLeft           = new Point(X, Y - height + CORNER_RADIUS);
            output      = new Point(X + width, upperLeft.y + height / 2);

        } else if (grabMode.equalsIgnoreCase("top")) {
            // X is the horizontal centre of the top edge.
            upperLeft             = new Point(X - width /2, Y);
            upperInput  = new Point(this.upperLeft.x, Y + CORNER_RADIUS);
            lowerInput  = new Point(this.upperLeft.x, Y + height - CORNER_RADIUS);
            output              = new Point(upperLeft.x + width, upperLeft.y + height / 2);

        } else if (grabMode.equalsIgnoreCase("bottom")) {
            upperLeft             = new Point(X - width /2, Y - height);
            upperInput  = new Point(upperLeft.x, Y - height + CORNER_RADIUS);
            lowerInput  = new Point(upperLeft.x, Y - CORNER_RADIUS);
            output              = new Point(upperLeft.x + width, upperLeft.y + height / 2);

        } else  if (grabMode.equalsIgnoreCase("output")) {
            // The grab point is the middle of the right edge.
            output              = new Point(X, Y);
            upperLeft             = new Point(X - width,Y - height / 2);
            upperInput  = new Point(this.upperLeft.x, this.upperLeft.y + CORNER_RADIUS);
            lowerInput  = new Point(this.upperLeft.x, this.upperLeft.y + height - CORNER_RADIUS);
        } else if (grabMode.equalsIgnoreCase("leftTop")) {
            upperLeft = new Point(X, Y);
            upperInput = new Point(X, Y + CORNER_RADIUS);
            lowerInput = new Point(X, Y + height - CORNER_RADIUS);
            output = new Point(X + width, Y + height / 2);
        } else
            super.setCoordinates(X, Y, grabMode);

        // Both calls read upperLeft and the ports, so they must follow the branch above.
        setLabelCoordinates();
        moveResizePoints();
    }

    /**
    * Errechnet die Koordinaten des Labels.
    */
    private void setLabelCoordinates() {
        labelCoord = new Point[3];
        labelCoord[0] = new Point(upperLeft.x, upperLeft.y - 4);
        // The "0" and "1" baselines sit 6 px below their input, 5 px inside the left edge.
        labelCoord[1] = new Point(upperLeft.x + 5, upperInput.y + 6);
        labelCoord[2] = new Point(upperLeft.x + 5, lowerInput.y + 6);
    }

    /**
    * Koordinaten (x, y) abrufen.
    * @param qualifier- "upperInput" / "upper" / "lowerInput" / "lower" / "output". Wählt Port aus, dessen Koordinaten geliefert werden.
    * @return Punkt mit Koordinaten.
    */
    public Point getCoordinates(String qualifier) {
        // Returns copies, so callers cannot move the ports through the result.
        if (qualifier.equalsIgnoreCase("upperInput") || qualifier.equalsIgnoreCase("upper"))
            return new Point(upperInput.x, upperInput.y);
        else if (qualifier.equalsIgnoreCase("lowerInput") || qualifier.equalsIgnoreCase("lower") )
            return new Point(lowerInput.x, lowerInput.y);
        else if (qualifier.equalsIgnoreCase("output"))
            return new Point(output.x, output.y);
        return super.getCoordinates(qualifier);
    }

    /**
    * Aktiviert den MUX.
    */
    public void activate() {
        // While locked, the call is ignored. hasBeenActivated stays set until paintActivated has
        // drawn the deactivated state.
        if ( ! activationLocked) {
            activated = true;
            hasBeenActivated = true;
        }
    }

    /**
     * Deaktiviert den MUX.
     */
    public synchronized void deactivate() {
        if ( ! activationLocked)
            activated = false;
    }

    /**
    * Betreff Aktivierung: Nichts machen.
    */
    public synchronized void blink(boolean blinker) {}

    /**
    * @return Array mit unterstuetzten Port-Qualifiers.
    */
    public String[] getPossibleQualifiers() {
        String[] q = { "upperInput", "lowerInput", "output", "left", "right", "top", "bottom", "leftTop", "rightTop", "leftBottom", "rightBottom" };
        return q;
    }

    /**
    * Setzt Label.
    * @param newLabel
    */
    public void setLabel(String[] newLabel) {
        if (newLabel != null) {
            // Copies at most three entries. Null leaves the labels unchanged.
            for (int i = 0; i < java.lang.Math.min(label.length, newLabel.length); i++)
                label[i] = newLabel[i];
            setLabelCoordinates();
        }
    }

    /**
    * @return Beschriftung des MUX.
    */
    public String[] getLabel() {return label;}

    /**
    * @return true, wenn Punkt p innerhalb non-resize-zones liegt.
    */
    public boolean intersectsWith(java.awt.Point p) {
        // Both edges are inclusive, matching the outline that reaches x + width and y + height.
        return upperLeft.x <= p.x && upperLeft.x + width >= p.x && upperLeft.y <= p.y && upperLeft.y + height >= p.y;
    }

    /**
    * @return String mit Tooltiptext.
    * @param p Koordinate, an der InfoText geliefert werden soll.
    */
    public String getInfoTipText(Point p) {
        return new String("");
    }

    /**
    * Das gibt der MUX nicht zurueck.
    */
    public void setValue(int newValue) {}

    /**
    * Das gibt der MUX nicht zurueck.
    */
    public int getValue() { return -1; }

    /**
    * Das hat der MUX nicht.
    */
    public long getMaxValue() { return Rechner.DEFAULT_MAXVALUE;}
}
