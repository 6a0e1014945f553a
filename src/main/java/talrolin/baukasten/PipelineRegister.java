package talrolin.baukasten;

import talrolin.StringInt;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.Beans;
import java.util.Vector;

/**
    Pipeline-Register mit gestrichelten Stufenlinien ueber und unter dem Register.
 */

public class PipelineRegister extends Register16 {
    /**
     * Dashes are 5 px long every 8 px, leaving 3 px gaps.
     */
    public static final int DASH_LENGTH     = 5;
    public static final int DASH_WIDTH      = 1;
    public static final int DASH_DISTANCE   = 8;

    /**
     * Bit flags: BOTH is WRITE | READ, so activate(int) can combine them.
     */
    public static final int BOTH   = 3;
    public static final int WRITE  = 2;
    public static final int READ   = 1;
    public static final int NONE   = 0;

    private Vector values;
    private Vector inputs;
    private int activated;
    private int activatedAtLastPaint;
    private Color STRANGE_COLOR;

    private Point top;
    private Point bottom;
    private int bottomLineLength;

    private int titleX;

    /**
     * Konstruktor.
     * @param label - Beschriftung
     * @param x                 Koordinate der linken Kante
     * @param y                 Koordinate der oberen Kante
     * @param grabMode
     * @para par - Wurzelelternteil
     */
    public PipelineRegister(String label, int x, int y, String grabMode, Rechner par) {
        super(label, x, y, 50, 27, grabMode, par);
        reset();
    }

    /**
     * Konstruktor.
     * @param label - Beschriftung
     * @param x                 Koordinate der linken Kante
     * @param y                 Koordinate der oberen Kante
     * @param width
     * @param height
     */
    public PipelineRegister(String label, int x, int y, int width, int height, String grabMode, Rechner par) {
        super(label, x, y, width, height, grabMode, par);
        reset();
    }

    /**
     * Setzt alles auf seinen Standard zurueck.
     */
    public void reset() {
        values = new Vector(8, 2);
        inputs = new Vector(8, 2);
        setLabelCoordinates();
        activated = NONE;
        hasBeenActivated = false;
        // Any value other than NONE. paintActivated only compares it while activated is above
        // NONE.
        activatedAtLastPaint = BOTH;
        modified = true;
        value = 0;
        displayValue = 0;
        // Seeds two keys with -1, the same value getValue(String) returns for an unknown key.
        setValue("instructionWord", -1);
        setValue("op", -1);
        // Mixes three theme colours by XOR of their RGB ints. new Color(int) ignores the top byte.
        STRANGE_COLOR = new Color(((Rechner) parent).REG_COLOR.getRGB() ^ ((Rechner) parent).REG_COLOR_ACTIVATED.getRGB() ^ ((Rechner) parent).MIPS_COLOR_LIGHT.getRGB());
        inputCell.setForeground(((Rechner) parent).REG_COLOR);
        if (Beans.isDesignTime())
            getDescription().setClassName("PipelineRegister");
    }


    /**
     * Zeichenaktionen.
     * Zeichnet das Register und gestrichelte Linien darueber und darunter.
     */
    public void paint(Graphics g) {
        // Clearing modified here stops paintActivated from redrawing the same state again.
        activatedAtLastPaint = activated;
        modified = false;

        paintRemove(g);

        // WRITE tints the left half and READ the right half. Example with width 50: columns 0..24
        // and 26..50, with column 25 left between them.
        if (activated == WRITE) {
            g.setColor(STRANGE_COLOR);
            g.fillRect(leftPortX, upperLeft.y, width / 2, height + 1);
        } else if (activated == READ) {
            g.setColor(STRANGE_COLOR);
            g.fillRect(leftPortX + width / 2 + 1, upperLeft.y, width / 2, height + 1);
        }

        g.setColor(java.awt.Color.black);
        String[] title = getLabel();
        g.drawString(title[0], titleX, upperLeft.y - 4);

        // Linie und Striche ueber dem Register
        g.setColor(((Rechner) parent).PIPELINE_STAGE_COLOR);
        int ay = 0;
        // Draws top.y / 8 dashes from y = 0. Example: top.y = 30 gives dashes at 0, 8 and 16, then
        // a solid piece from 24 to 30.
        for (int i = 0; i < top.y / DASH_DISTANCE; i++) {
            g.fillRect(top.x, ay, DASH_WIDTH, DASH_LENGTH);
            ay += DASH_DISTANCE;
        }
        // The remaining 0..7 px are filled solid so the line joins the title area.
        g.fillRect(top.x, ay, DASH_WIDTH, top.y - ay);

        // Linie und Striche unter dem Register
        ay = bottom.y;
        for (int i = 0; i < bottomLineLength / DASH_DISTANCE; i++) {
            g.fillRect(bottom.x, ay, DASH_WIDTH, DASH_LENGTH);
            ay += DASH_DISTANCE;
        }
        // Same scheme below the register, ending at bottom.y + bottomLineLength.
        g.fillRect(bottom.x, ay, DASH_WIDTH, bottom.y + bottomLineLength - ay);

        g.setColor(((Rechner) parent).REG_COLOR);
        g.drawRect(leftPortX, upperLeft.y, width, height);
        g.drawRect(leftPortX + 1, upperLeft.y + 1, width - 2, height - 2);
        // Trennlinie unter der Eingabezelle
        g.drawRect(leftPortX, upperLeft.y + 6, width, 0);

        Point clk = getCoordinates("clock");
        // Two lines meet 6 px below the clock port, forming an 8 px wide chevron.
        g.drawLine(clk.x - 4, clk.y, clk.x, clk.y + 6);
        g.drawLine(clk.x + 4, clk.y, clk.x, clk.y + 6);

        // aktivierte Bereiche im XOR-Modus einfaerben
        g.setXORMode(((Rechner) parent).REG_COLOR_ACTIVATED);
        if (activated == BOTH)
            g.fillRect(leftPortX, upperLeft.y, width + 1, height + 1);
        else if (activated == WRITE)
            g.fillRect(leftPortX, upperLeft.y, width / 2, height + 1);
        else if (activated == READ)
            g.fillRect(leftPortX + width / 2 + 1, upperLeft.y, width / 2, height + 1);
        g.setPaintMode();
    }

    /**
     * Fuellt die Flaechen, in die gemalt wurde, wieder mit background.
     */
    public void paintRemove(Graphics g) {
        g.setColor(((Rechner) parent).BACKGROUND);
        // One-pixel strips match DASH_WIDTH and erase both stage lines.
        g.fillRect(top.x, 0, 1, top.y);
        g.fillRect(bottom.x, bottom.y, 1, bottomLineLength);

        // For BOTH, the base is STRANGE_COLOR rather than the background, so the full-box XOR fill
        // tints it.
        if (activated == BOTH)
            g.setColor(STRANGE_COLOR);
        g.fillRect(leftPortX, upperLeft.y, width + 1, height + 1);
    }

    /**
     * Aktualisiert Darstellung der aktivierten Komponente.
     * Zeichnet nur, wenn sich die Aktivierung geaendert hat oder das Register veraendert wurde.
     */
    public void paintActivated(Graphics g) {
        // Redraws when the READ/WRITE set changes or after a move or reset.
        if (activated > NONE && (activatedAtLastPaint != activated || modified))
            paint(g);
        else if (activated == NONE && hasBeenActivated) {
            hasBeenActivated = false;
            paint(g);
        }
    }

    /**
     * Aktiviert beide Segmente des Registers.
     */
    public void activate() {
        if (!activationLocked)
            activate(BOTH);
    }

    /**
     * Flags accumulate: activate(READ) then activate(WRITE) yields BOTH. Only deactivate and reset
     * return to NONE.
     */
    public void activate(int act) {
        if (!activationLocked) {
            super.activate();
            activated |= act;
        }
    }

    /**
     * Deaktiviert Port-Flaeche.
     */
    public synchronized void deactivate() {
        if (!activationLocked) {
            super.activate();
            activated = NONE;
        }
    }

    /**
     * @return activated
     */
    public boolean isActivated() {
        return activated > NONE;
    }

    public void setCoordinates(int X, int Y, String grabMode) {
        modified = true;
        super.setCoordinates(X, Y, grabMode);
        // The line stops one font height plus 4 px above the box, leaving the title free. Example:
        // upperLeft.y 100 and font height 13 give top.y 83.
        top = new Point(leftPortX + width / 2, upperLeft.y - Rechner.getHeight(Rechner.DIALOGFONT) - 4);
        bottom = new Point(leftPortX + width / 2, upperLeft.y + height);
        // Runs to the parent's bottom edge. It is recomputed only when the register moves.
        bottomLineLength = parent.getBounds().height - bottom.y;
        setLabelCoordinates();
    }

    /**
     * Errechnet die Koordinaten des Labels.
     */
    private void setLabelCoordinates() {
        String[] title = getLabel();
        // Centres the title. A title wider than the box starts left of leftPortX.
        titleX = leftPortX + (width - Rechner.stringWidth(Rechner.DIALOGFONT, title[0])) / 2;
    }

    /**
     * Speichert einen Wert im Eingabebehaelter; ein vorhandener Schluessel wird ueberschrieben.
     */
    public void setInput(StringInt si) {
        setInput(si.key, si.value);
    }

    /**
     * Keys match case-insensitively, and the first match is updated in place.
     */
    public void setInput(String key, int val) {
        boolean exists = false;
        for (int i = 0; i < inputs.size(); i++) {
            StringInt si = (StringInt) inputs.elementAt(i);
            if (si.key.equalsIgnoreCase(key)) {
                si.value = val;
                exists = true;
                break;
            }
        }
        if (!exists)
            inputs.addElement(new StringInt(key, val));
    }

    /**
     * Sollte durch getValue(String) ersetzt werden.
     */
    public int getValue() {
        Rechner.out("ERSETZEN: PipelineRegister.getValue() ohne Parameter");
        return super.getValue();
    }

    /**
     * Gibt den gespeicherten Wunschwert zurueck.
     * @return -1 oder zurueckgegebene Value.
     */
    public int getValue(String key) {
        // -1 both for a missing or null key and for a stored -1.
        StringInt si = new StringInt();
        boolean found = false;

        for (int i = 0; i < values.size(); i++) {
            si = (StringInt) values.elementAt(i);
            if (si.key.equalsIgnoreCase(key)) {
                found = true;
                break;
            }
        }
        if (found)
            return si.value;
        return -1;
    }

    /**
     * Setzt den Wert zum Schluessel.
     */
    public void setValue(String key, int val) {
        boolean exists = false;
        for (int i = 0; i < values.size(); i++) {
            StringInt si = (StringInt) values.elementAt(i);
            if (si.key.equalsIgnoreCase(key)) {
                si.value = val;
                exists = true;
                break;
            }
        }
        if (!exists)
            values.addElement(new StringInt(key, val));
    }

    /**
     * @return Alle Werte
     */
    public Vector getAllValues() {
        // Returns the live vector, not a copy.
        return values;
    }

    /**
     * @return Alle Inputs
     */
    public Vector getAllInputs() {
        return inputs;
    }

    /**
     * Ersetzt alle Werte.
     */
    public void setValue(Vector v) {
        values = v;
    }

    /**
     * Nimmt Inputs in die Values, somit auch in Registervorstellung auf.
     */
    public void acceptInputs() {
        // Vector.clone is shallow, but inputs is replaced at once, so nothing stays shared. Keys
        // not present in inputs, including the seeded ones, are dropped from values.
        values = (Vector) inputs.clone();
        inputs = new Vector(8, 2);
    }

    /**
     * Veraendert das Label, setzt die Koordinate neu.
     */
    public void setLabel(String newLabel) {
        super.setLabel(newLabel);
        setLabelCoordinates();
    }

    /**
     * @return Komponentenname
     */
    public String getComponentType() {
        // Reports the same type name as Register16.
        return "Register16";
    }
}
