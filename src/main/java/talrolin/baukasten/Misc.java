package talrolin.baukasten;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Ein unheimlich allgemeines Objekt, mit dem nix weiter gemacht
 * wird, als dass es gezeichnet wird. Im Wesentlichen dient es zum
 * Setzen von Texten. Von der unterliegenden Klasse erbt es die
 * Elemente width, height und upperLeft, die Breite, Höhe und linke
 * obere Ecke des Rechtecks. Zum Zeichnen werden 3 leicht versetzt
 * übereinanderliegende Ovale benutzt.
 *
 * @see         RechnerKomponente
 *
 */

public class Misc extends RechnerKomponente {
    public static final int DEFAULT_WIDTH = 30;
    public static final int DEFAULT_HEIGHT = 40;
    private String[] label;
    private Point[] labelCoord;
    private Point leftPort;
    private Point rightPort;
    private String grabMode;
    private boolean hasBeenActivated;
    private boolean activatedAtLastPaint;


    public Misc(String[] label, int x, int y, String grabMode, Rechner parent) {
        this(label, x, y, DEFAULT_WIDTH, DEFAULT_HEIGHT, grabMode, parent);
    }


    public Misc(String[] label, int x, int y, int width, int height, String grabMode, Rechner parent) {
        super(parent);
        // Only the local parameters become positive; they are what setBounds stores.
        width = Math.abs(width);
        height = Math.abs(height);
        this.label = label;
        // A null label becomes one empty line, so label.length is at least 1 for the coordinate
        // and paint loops.
        if (this.label == null) {
            this.label = new String[1];
            this.label[0] = new String("");
        }
        // label must already be set here, because setBounds goes through setCoordinates to
        // setLabelCoordinates.
        setBounds(x, y, width, height, grabMode);
        registerPosition(x, y, width, height, grabMode);
        activated = false;
        hasBeenActivated = false;
        // Starts with the remembered state opposite to the current one.
        activatedAtLastPaint = !activated;
    }


    /**
     * Stellt das Misc-Object auf graphischer Ebene so dar, wie es jetzt
     * dargestellt werden soll. Es wird mit Hilfe von drei
     * uebereinanderliegenden Ovalen gezeichnet, die Farbe haengt davon ab,
     * ob es aktiviert ist.
     *
     */

    public void paint(Graphics g) {
        // Remembered before drawing, so paintActivated only redraws after a change.
        activatedAtLastPaint = activated;
        // Clears the full rectangle first, so a colour change leaves no old outline behind.
        paintRemove(g);
        if (activated) {
        g.setColor(((Rechner) parent).REG_COLOR_ACTIVATED);
        } else {
        g.setColor(((Rechner) parent).REG_COLOR);
        }
        // Three one-pixel-shifted ovals give a thicker outline. Width - 2 keeps the shifted ones
        // inside the cleared area: an oval at x+1 with width w-2 covers x+1 to x+w-1.
        g.drawOval(upperLeft.x, upperLeft.y, width - 2, height - 2);
        g.drawOval(upperLeft.x + 1, upperLeft.y, width - 2, height - 2);
        g.drawOval(upperLeft.x, upperLeft.y + 1, width - 2, height - 2);
        g.setColor(Color.black);
        g.setFont(Rechner.DIALOGFONT);
        for (int i = 0; i < label.length; i++) {
            g.drawString(label[i], labelCoord[i].x, labelCoord[i].y);
        }
        paintResizePoints(g);
    }


    /**
     * Entfernt nun das Misc-Object auf graphischer Ebene
     *
     */

    public void paintRemove(Graphics g) {
        g.setColor(((Rechner) parent).BACKGROUND);
        g.fillRect(upperLeft.x, upperLeft.y, width, height);
    }


    /**
     * Zeichnet das Misc-Object neu, falls es seit dem letzten Zeichnen
     * aktiviert oder wieder deaktiviert wurde.
     *
     */

    public void paintActivated(Graphics g) {
        // Redraws once when newly active. After a deactivation, hasBeenActivated ensures exactly
        // one more redraw in the normal colour.
        if (activated && !activatedAtLastPaint) {
            paint(g);
        } else if (!activated && hasBeenActivated) {
            hasBeenActivated = false;
            paint(g);
        }
    }


    /**
     * Keeps the current grab mode.
     */
    public void setBounds(int x, int y, int width, int height) {
        setBounds(x, y, width, height, grabMode);
    }


    /**
     * Setzt neue Registergrenzen: Registerposition, Breite und Hoehe.
     *
     * @param        x         Anfangs-x-Koordinate
     * @param        y        Anfangs-y-Koordinate
     * @param      width       Breite
     * @param     height        Hoehe
     */

    public void setBounds(int x, int y, int width, int height, String newGrabMode) {
        this.width = width;
        this.height = height;
        setCoordinates(x, y, newGrabMode);
    }


    /**
     * Setzt neue Registerposition, Ansonsten aendert sich nichts.
     *
     * @param        x          Anfangs-x-Koordinate
     * @param        y      Anfangs-y-Koordinate
     * @see         RechnerKomponente#setCoordinates
     */

    public void setCoordinates(int x, int y, String newGrabMode) {
        // newGrabMode must not be null. It is stored so that the four-argument setBounds can reuse
        // it.
        grabMode = newGrabMode;
        // (x,y) is the grabbed point. For "left" with the default 30x40: upperLeft (x, y-20),
        // ports (x,y) and (x+30,y). Odd sizes are halved with integer division.
        if (newGrabMode.equalsIgnoreCase("left")) {
            leftPort = new Point(x, y);
            rightPort = new Point(x + width, y);
            upperLeft = new Point(x, y - height / 2);
        } else if (newGrabMode.equalsIgnoreCase("right")) {
            leftPort = new Point(x - width, y);
            rightPort = new Point(x, y);
            upperLeft = new Point(x - width, y - height / 2);
        } else if (newGrabMode.equalsIgnoreCase("top")) {
            leftPort = new Point(x - width / 2, y + height / 2);
            rightPort = new Point(x + width / 2, y + height / 2);
            upperLeft = new Point(x - width / 2, y);
        } else if (newGrabMode.equalsIgnoreCase("bottom")) {
            leftPort = new Point(x - width / 2, y - height / 2);
            rightPort = new Point(x + width / 2, y - height / 2);
            upperLeft = new Point(x - width / 2, y - height);
        } else if (newGrabMode.equalsIgnoreCase("leftTop")) {
            leftPort = new Point(x, y + height / 2);
            rightPort = new Point(x + width, y);
            upperLeft = new Point(x, y);
        } else {
            super.setCoordinates(x, y, newGrabMode);
        }
        setLabelCoordinates();
        moveResizePoints();
    }


    /*
     * Diese private Methode berechnet und speichert die Koordinaten,
     * die die Schreibkoordinaten der einzelnen Label-Zeilen sind.
     */

    private void setLabelCoordinates() {
        // Centres the block of lines vertically and each line horizontally, both shifted slightly.
        // With height 40, one line and a line height of 12: the first baseline is upperLeft.y + 12
        // + 14 - 4 = upperLeft.y + 22.
        labelCoord = new Point[label.length];
        int lineHeight = Rechner.getHeight(Rechner.DIALOGFONT);
        int y2 = upperLeft.y + lineHeight + (height - lineHeight * label.length) / 2;
        y2 = y2 - 4;
        for (int i = 0; i < label.length; i++) {
            int lineWidth = Rechner.stringWidth(Rechner.DIALOGFONT, label[i]);
            labelCoord[i] = new Point(upperLeft.x + (width - lineWidth) / 2 + 2, y2);
            y2 = y2 + lineHeight;
        }
    }


    /**
     * Das Misc-Object wird aktiviert, sofern die Aktivierung
     * nicht gesperrt ist.
     *
     */

    public void activate() {
        if (!activationLocked) {
            activated = true;
            hasBeenActivated = true;
        }
    }


    /**
     * Das Misc-Object wird deaktiviert, sofern die Aktivierung
     * nicht gesperrt ist.
     *
     */

    public synchronized void deactivate() {
        if (!activationLocked) {
            activated = false;
        }
    }


    /**
     * Das Misc-Objekt blinkt, d.h. es geschieht hier nichts
     *
     */

    public synchronized void blink(boolean blinker) {}


    /**
     * Gibt die moeglichen Ausrichtungen zurueck, mit denen ein
     * Misc-Object positioniert werden kann.
     *
     * @return die Ausrichtungen als String-Array
     */

    public String[] getPossibleQualifiers() {
        String[] q = {"left", "right", "top", "bottom", "leftTop", "rightTop", "leftBottom", "rightBottom"};
        return q;
    }


    /**
     * Setzt den Label neu
     *
     * @param newLabel der neue Label
     */

    public void setLabel(String[] newLabel) {
        // null is ignored and the old label stays in place.
        if (newLabel != null) {
            label = newLabel;
            setLabelCoordinates();
        }
    }


    /**
     * Gibt den Label zurueck
     *
     * @return den Label
     */

    public String[] getLabel() {
        return label;
    }


    /**
     * Gibt Auskunft darueber, ob der Punkt in diesem Register liegt
     * Sucht also im Register nach dem uebergebenen Punkt und liefert true, falls
     * der Point hier zu finden ist, sonst false.
     *
     * @param       p       Punkt, der gefunden werden soll
     * @return              true, falls es den Punkt im Register gibt, sonst false
     */

    public boolean intersectsWith(Point p) {
        // Both edges count as inside, so the hit area is width+1 by height+1 pixels.
        return upperLeft.x <= p.x && upperLeft.x + width >= p.x && upperLeft.y <= p.y && upperLeft.y + height >= p.y;
    }


    /**
     * Liefert den Tipp zu einem bestimmten Punkt der Komponente
     *
     * @param       p der Ausloesepunkt
     * @return immer ein leerer String
     */

    public String getInfoTipText(Point p) {
        return new String("");
    }


    /**
     * Ohne Auswirkung, da ein Misc-Object keinen Wert hat
     *
     * @param foo wird ignoriert
     */

    public void setValue(int foo) {}


    /**
     * Ein Misc-Object hat keinen Wert
     *
     * @return immer -1
     */

    public int getValue() {
        return -1;
    }


    /**
     * @return Rechner.DEFAULT_MAXVALUE
     */

    public long getMaxValue() {
        return Rechner.DEFAULT_MAXVALUE;
    }

}
