package talrolin.baukasten;

import java.awt.Graphics;
import java.awt.Point;
import java.beans.Beans;

/**
    Beschriftung einer Pipeline-Stufe mit zwei Titelzeilen.
 */

public class PipelineStageLabel extends RechnerKomponente {

    public final static int DEFAULT_WIDTH = 200;
    public final static int DEFAULT_HEIGHT = 40;

    private String[] title;
    private Point[] titleCoord;

    private Point leftPort;
    private Point rightPort;
    private String grabMode;

    private boolean hasBeenActivated;

    /**
     * Konstruktor.
     * @param firstTitle    - Beschriftung der ersten Zeile
     * @param secondTitle   - Beschriftung der zweiten Zeile
     * @param x             - x-Koordinate entsprechend grabMode
     * @param y             - y-Koordinate entsprechend grabMode
     * @param grabMode
     * @para par            Wurzelelternteil
     */
    public PipelineStageLabel(String firstTitle, String secondTitle, int x, int y, String grabMode, Rechner par) {
        this(firstTitle, secondTitle, x, y, DEFAULT_WIDTH, DEFAULT_HEIGHT, grabMode, par);
    }

    /**
     * Konstruktor.
     * @param firstTitle    - Beschriftung der ersten Zeile
     * @param secondTitle   - Beschriftung der zweiten Zeile
     * @param x             - x-Koordinate entsprechend grabMode
     * @param y             - y-Koordinate entsprechend grabMode
     * @param width         - Breite des Labels
     * @param height        - Hoehe des Labels
     * @para par - Wurzelelternteil
     */
    public PipelineStageLabel(String firstTitle, String secondTitle, int x, int y, int width, int height, String grabMode, Rechner par) {
        super(par);
        // Negative sizes are mirrored to positive.
        width = Math.abs(width);
        height = Math.abs(height);

        // Always two lines. setLabel copies at most two entries.
        this.title = new String[2];
        this.title[0] = firstTitle;
        this.title[1] = secondTitle;
        // Must be set before setBounds, whose four-argument form reads this field. setCoordinates
        // never updates it.
        this.grabMode = grabMode;

        setBounds(x, y, width, height);
        registerPosition(x, y, width, height, this.grabMode);

        activated = false;
        hasBeenActivated = false;
    }

    /**
     * Zeichenaktionen.
     * Zeichnet Begrenzungslinien und die beiden Titel.
     */
    public void paint(Graphics g) {
        paintRemove(g);

        // When inactive outside design time, paint only erases and draws resize points.
        if (activated || Beans.isDesignTime()) {
            // Begrenzungslinien
            g.setColor(((Rechner) parent).PIPELINE_STAGE_COLOR);
            // drawRect with width 1 covers two columns. The middle line runs at port height, and
            // the right border ends at upperLeft.x + width.
            g.drawRect(upperLeft.x, upperLeft.y, 1, height);
            g.drawRect(upperLeft.x, leftPort.y, width, 1);
            g.drawRect(rightPort.x - 1, upperLeft.y, 1, height);

            // Label
            g.drawString(title[0], titleCoord[0].x, titleCoord[0].y);
            g.setColor(((Rechner) parent).MIPS_COLOR);
            g.drawString(title[1], titleCoord[1].x, titleCoord[1].y);
        }

        // KnickPunkte malen
        paintResizePoints(g);
    }

    /**
     * Löscht die Komponente.
     */
    public void paintRemove(Graphics g) {
        g.setColor(((Rechner) parent).BACKGROUND);
        // The +1 reaches the right border's last column.
        g.fillRect(upperLeft.x, upperLeft.y, width + 1, height + 2);
    }

    /**
     * Aktualisiert Darstellung der aktivierten Komponente.
     */
    public void paintActivated(Graphics g) {
        // Repaints on every call while active, unlike Mux.
        if (activated)
            paint(g);
        else if (hasBeenActivated) {
            hasBeenActivated = false;
            paint(g);
        }
    }

    /**
     * Setzt Größe und Position; ohne Angabe wird der aktuelle GrabMode verwendet.
     *
     */
    public void setBounds(int x, int y, int width, int height) {
        setBounds(x, y, width, height, grabMode);
    }

    public void setBounds(int x, int y, int width, int height, String newGrabMode) {
        this.width = width;
        this.height = height;
        setCoordinates(x, y, newGrabMode);
    }

    public void setCoordinates(int X, int Y, String grabMode) {
        if (grabMode.equalsIgnoreCase("left")) {
            leftPort = new Point(X, Y);
            rightPort = new Point(X + width, Y);
            upperLeft = new Point(X, Y - height / 2);
        } else if (grabMode.equalsIgnoreCase("right")) {
            leftPort = new Point(X - width, Y);
            rightPort = new Point(X, Y);
            upperLeft = new Point(X - width, Y - height / 2);
        } else if (grabMode.equalsIgnoreCase("top")) {
            // Example with width 200 and height 40 at (300, 50): upperLeft (200, 50), ports at
            // (200, 70) and (400, 70).
            leftPort = new Point(X - width / 2, Y + height / 2);
            rightPort = new Point(X + width / 2, Y + height / 2);
            upperLeft = new Point(X - width / 2, Y);
        } else if (grabMode.equalsIgnoreCase("bottom")) {
            leftPort = new Point(X - width / 2, Y - height / 2);
            rightPort = new Point(X + width / 2, Y - height / 2);
            upperLeft = new Point(X - width / 2, Y - height);
        } else if (grabMode.equalsIgnoreCase("leftTop")) {
            leftPort = new Point(X, Y + height / 2);
            rightPort = new Point(X + width, Y + height / 2);
            upperLeft = new Point(X, Y);
        } else
            super.setCoordinates(X, Y, grabMode);

        setLabelCoordinates();
        moveResizePoints();
    }

    /**
     * Errechnet die Koordinaten des Labels.
     */
    private void setLabelCoordinates() {
        titleCoord = new Point[title.length];
        int lineHeight = Rechner.getHeight(Rechner.DIALOGFONT);
        // The first baseline is 4 px above the vertical centre, and each further line is one font
        // height plus 6 px lower. Example: upperLeft.y 50, height 40, font height 13 give 66 and
        // 85.
        int y2 = upperLeft.y + height / 2 - 4;
        for (int i = 0; i < title.length; i++) {
            int lineWidth = Rechner.stringWidth(Rechner.DIALOGFONT, title[i]);
            titleCoord[i] = new Point(upperLeft.x + (width - lineWidth) / 2, y2);
            y2 = y2 + lineHeight + 6;
        }
    }

    /**
     * Koordinaten (x, y) abrufen.
     *
     * @param qualifier- "left" oder "right". Wählt Port aus, dessen Koordinaten geliefert werden.
     *
     * @return Punkt mit Koordinaten.
     */
    public java.awt.Point getCoordinates(String qualifier) {

        // Returns the stored Point itself, so changing the result moves the port.
        if (qualifier.equalsIgnoreCase("left"))
            return leftPort;
        else if (qualifier.equalsIgnoreCase("right"))
            return rightPort;

        return super.getCoordinates(qualifier);
    }

    /**
     * Aktiviert Label mit dem aktuellen ersten Titel.
     */
    public void activate() {
        // Re-activates with the current title, re-centring it.
        activate(title[0]);
    }

    public void activate(String newTitle) {
        // A null title leaves both the title and the activation state unchanged.
        if (!activationLocked && newTitle != null) {
            title[0] = newTitle;
            // Only x is re-centred. The baseline from setLabelCoordinates is kept.
            titleCoord[0].x = upperLeft.x + (width - Rechner.stringWidth(Rechner.DIALOGFONT, title[0])) / 2;
            activated = true;
            hasBeenActivated = true;
        }
    }

    /**
     * Deaktiviert Label.
     */
    public synchronized void deactivate() {
        if (!activationLocked)
            activated = false;
    }

    /**
     * Betreff Aktivierung: Nichts.
     */
    public synchronized void blink(boolean blinker) {}

    /**
     * @return Array mit unterstuetzten Port-Qualifiers.
     */
    public String[] getPossibleQualifiers() {
        String[] q = { "left", "right", "top", "bottom", "leftTop", "rightTop", "leftBottom", "rightBottom" };
        return q;
    }

    /**
     * Setzt die Beschriftung des Labels.
     */
    public void setLabel(String[] newLabel) {
        if (newLabel != null) {
            for (int i = 0; i < java.lang.Math.min(title.length, newLabel.length); i++)
                title[i] = newLabel[i];
            setLabelCoordinates();
        }
    }

    /**
     * @return Beschriftung des Labels
     */
    public String[] getLabel() {
        return title;
    }

    /**
     * @return true, wenn Punkt p innerhalb non-resize-zones liegt.
     */
    public boolean intersectsWith(java.awt.Point p) {
        // Both edges are inclusive.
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
     * Das gibt das Label nicht zurueck.
     */
    public void setValue(int newValue) {}

    /**
     * Das gibt das Label nicht zurueck.
     */
    public int getValue() {
        return -1;
    }

    /**
     * Das hat das Label nicht.
     */
    public long getMaxValue() {
        return Rechner.DEFAULT_MAXVALUE;
    }
}
