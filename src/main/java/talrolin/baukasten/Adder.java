package talrolin.baukasten;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/** Eine ALU, die nur Addieren kann.
 */

public class Adder extends ALU {

    /**
     * DEFAULT_HEIGHT is also used by setCoordinates() to place the inputs for
     * "upperInput"/"lowerInput".
     */
    public final static int DEFAULT_WIDTH = 20;
    public final static int DEFAULT_HEIGHT = 40;
    public final static int CORNER_GAP = 10;

    public Adder(String str, int xx, int yy, String grabMode, Rechner par) {

        this(str, xx, yy, DEFAULT_WIDTH, DEFAULT_HEIGHT, grabMode, par);
    }

    public Adder(String str, int xx, int yy, int width, int height, String grabMode, Rechner par) {
        // The superclass gets orientation "v", but orientation is reset to "" below.
        // setOrientation() ignores changes, so an Adder has a fixed shape.
        super(str, xx, yy, width, height, grabMode, "v", par);
        parent = par;
        label = str;
        orientation = "";
        // An Adder always works in ADD_MEM mode. calculate() rejects any other mode.
        calculatingMode = Rechner.ADD_MEM; // Addieren
        operator = new String("+");
        activated = false;
        hasBeenActivated = false;
        displayOp1 = 0;
        op1 = 0;
        displayOp2 = 0;
        op2 = 0;
        displayResult = 0;
        result = 0;
        zeroFlag = false;
        lessFlag = false;
        blinker = false;
        // Coordinates must be set before registerPosition() so that the registered position
        // matches the drawn shape.
        setBounds(xx, yy, width, height, grabMode);
        registerPosition(xx, yy, width, height, grabMode);
    }

    public void setBounds(int x, int y, int width, int height, String newGrabMode) {
        grounds = new Point(x, y);
        this.width = width;
        this.height = height;
        setCoordinates(x, y, newGrabMode);

    }

    /**
     * Setzt alle Koordinaten und das Feld "grabMode" so, daß sie zur neuen Position
     * passen. Nachdem alle Koordinaten gesetzt sind, wird die Methode aufgerufen,
     * die die Koordinaten der Resize-Quadrate neu setzt.
     * @param x1 (int) Koordinate x
     * @param y1 (int) Koordinate y
     * @param grabMode (String) neues grab-Feld für dieses Element
     */
    public void setCoordinates(int x1, int y1, String grabMode) {

        this.grabMode = grabMode;


        // (x1,y1) is the upper input, and the box starts 10 pixels above it. Example with 20x40 at
        // (100,200): input1 (100,200), input2 (100,220), upperLeft (100,190), output (120,210).
        // input2 uses DEFAULT_HEIGHT, so it sits 10 pixels above the bottom only when height is
        // 40.
        if (grabMode.equalsIgnoreCase("upperInput") || grabMode.equalsIgnoreCase("upper")) {

            input1 = new Point(x1, y1);
            input2 = new Point(x1, y1 + height - DEFAULT_HEIGHT / 2);
            upperLeft = new Point(x1, y1 - 10);
            output = new Point(x1 + width, upperLeft.y + height / 2);

        }
        else if (grabMode.equalsIgnoreCase("lowerInput") || grabMode.equalsIgnoreCase("lower")) {

            // Mirror of the upper case: (x1,y1) is the lower input, and the box is placed above
            // it.
            input1 = new Point(x1, y1 - height + DEFAULT_HEIGHT / 2);
            input2 = new Point(x1, y1);
            upperLeft = new Point(x1, y1 - height + 10);
            output = new Point(x1 + width, upperLeft.y + height / 2);

        }
        else if (grabMode.equalsIgnoreCase("top")) {

            // (x1,y1) is the top center of the box. Inputs are 10 pixels inside the top and bottom
            // edges.
            upperLeft = new Point(x1 - width / 2, y1);

            input1 = new Point(upperLeft.x, y1 + 10);
            input2 = new Point(upperLeft.x, y1 + height - 10);
            output = new Point(upperLeft.x + width, upperLeft.y + height / 2);

        }
        else if (grabMode.equalsIgnoreCase("bottom")) {

            // (x1,y1) is the bottom center of the box.
            upperLeft = new Point(x1 - width / 2, y1 - height);
            input1 = new Point(upperLeft.x, y1 - height + 10);
            input2 = new Point(upperLeft.x, y1 - 10);
            output = new Point(upperLeft.x + width, upperLeft.y + height / 2);

        }
        else if (grabMode.equalsIgnoreCase("output")) {

            // (x1,y1) is the output at the middle of the right edge.
            output = new Point(x1, y1);
            upperLeft = new Point(x1 - width, y1 - height / 2);
            input1 = new Point(upperLeft.x, upperLeft.y + 10);
            input2 = new Point(upperLeft.x, upperLeft.y + height - 10);
        }
        else if (grabMode.equalsIgnoreCase("leftTop")) {

            // (x1,y1) is the upper left corner.
            upperLeft = new Point(x1, y1);

            output = new Point(x1 + width, y1 + height / 2);
            input1 = new Point(x1, y1 + 10);
            input2 = new Point(x1, y1 + height - 10);
        }
        else super.setCoordinates(x1, y1, grabMode);
        // Centers the label over the box once upperLeft is known. Example: width 20, text width 8
        // gives labelX = upperLeft.x + 6. A wider text gives a negative offset and overhangs on
        // both sides.
        labelX = upperLeft.x + (width - Rechner.stringWidth(Rechner.DIALOGFONT, label)) / 2;
        labelHeight = Rechner.getHeight(Rechner.DIALOGFONT);
        moveResizePoints();
    } // end setCoordinates

    /**
     * Intentionally empty: the Adder's shape does not depend on orientation.
     */
    public void setOrientation(String o) {}

    /**
     * Stellt die Komponente dar und markiert sie bei
     * Bedarf besonders. Überschreibt paint() der Superklasse.
     */
    public void paint(Graphics g) {
        // Erases the old image first so that state changes leave no remnants.
        paintRemove(g);

        if (activated) {
            if (beingResized)   g.setColor(parent.RESIZING_COLOR_ACTIVATED);
            else if (beingMoved) g.setColor(parent.DRAGGING_COLOR_ACTIVATED);
            else g.setColor(((Rechner) parent).ALU_COLOR_ACTIVATED);
        }
        else if (beingResized)   g.setColor(parent.RESIZING_COLOR);
        else if (beingMoved) g.setColor(parent.DRAGGING_COLOR);
        else g.setColor(((Rechner) parent).ALU_COLOR);        // zeichne ALU-Kästchen

        g.drawRect(upperLeft.x, upperLeft.y, width, height);
        g.drawRect(upperLeft.x + 1, upperLeft.y + 1, width - 2, height - 2);  // ein Rechteck reicht
       // eigentlich nicht, macht aber mehr her.

        // Zeichne Flags rechts oberhalb des Ausgangs:
        String displayFlags;
        // Both flags set is shown as "?". Zero alone is "=0", less alone is "<0", and neither is
        // ">0".
        if (displayZeroFlag) {
            if (displayLessFlag) displayFlags = new String("?");
            else displayFlags = new String("=0");
        }
        else {
            if (displayLessFlag) displayFlags = new String("<0");
            else displayFlags = new String(">0");
        }

        // Flags are right-aligned 2 pixels left of the output and above it.
        g.drawString(displayFlags, output.x - Rechner.stringWidth(Rechner.DIALOGFONT, displayFlags) - 2, output.y - labelHeight - 4);

        // Zeichne Operator
        if (((Rechner) parent).blackAndWhite && blinker) g.setColor(((Rechner) parent).BACKGROUND);
        else if (activated)  g.setColor(((Rechner) parent).ALU_COLOR_ACTIVATED);

        // In black-and-white mode the blinker draws the operator in the background color, which
        // hides it. When not activated it keeps the box color chosen above.
        g.drawString(operator, upperLeft.x + width / 2 - 3, upperLeft.y + height / 2 + labelHeight);

        // Label
        g.setColor(Color.black);
        // The label is drawn 4 pixels above the box, at the position computed in
        // setCoordinates()/setLabel().
        g.drawString(label, labelX, upperLeft.y - 4);

        paintResizePoints(g);

    } // end paint

    public void paintRemove(Graphics g) {
        g.setColor(((Rechner) parent).BACKGROUND);
        // +1 because drawRect() covers width+1 by height+1 pixels.
        g.fillRect(upperLeft.x, upperLeft.y, width + 1, height + 1);
    } // end paintRemove(Graphics)

    /**
     * Gibt Koordinaten des grab-Feldes "str" zurück, in einem Punkt.
     * "upperInput"/"upper", "lowerInput"/"lower" und "output" werden hier
     * behandelt, alle anderen von der Superklasse.
     * @param str (String) das grab-Feld
     * @return Koordinaten des grab-Feldes
     */
    public Point getCoordinates(String str) {

        // Returns new Points so that callers cannot move the element's own coordinates.
        if (str.equalsIgnoreCase("upperInput") || str.equalsIgnoreCase("upper")) {
            return new Point(input1.x, input1.y);
        }
        else if (str.equalsIgnoreCase("lowerInput") || str.equalsIgnoreCase("lower")) {
            return new Point(input2.x, input2.y);
        }
        else if (str.equalsIgnoreCase("output")) return new Point(output.x, output.y);
        else return super.getCoordinates(str);

    } // end getCoordinates

    /** Führt eine Addition durch. Ist der Modus nicht Rechner.ADD_MEM,
     * wird eine Fehlermeldung ausgegeben und -1 zurückgegeben.
     * @param cm der zu verwendende Berechnungsmodus
     * @param operand1 1.Operand
     * @param operand2 2.Operand
     * @param updateFlags Bestimmt, ob die letzten Berechnungsergebnisse der ALU
     * gespeichert werden sollen.
     * @return Ergebnis der Berechnung
     */
    public int calculate(int cm, int operand1, int operand2, boolean updateFlags) {
        // -1 is also a valid sum, so callers cannot detect this error from the return value alone.
        if (cm != Rechner.ADD_MEM) {
            Rechner.out("FEHLER bei Aufruf von Adder.calculate(): Erster Parameter muß \"Rechner.ADD_MEM\" sein!");
            return -1;
        }
        return super.calculate(Rechner.ADD_MEM, operand1, operand2, updateFlags);
    }

    /** Führt die Berechnung mit operand1 und 0 als 2.Operanden aus.
     * @param cm der zu verwendende Berechnungsmodus
     * @param operand1 1.Operand
     * @param updateFlags Bestimmt, ob die letzten Berechnungsergebnisse der ALU
     * gespeichert werden sollen.
     * @return Ergebnis der Berechnung
     */
    public int calculate(int cm, int operand1, boolean updateFlags) {
        // Adds 0, which returns operand1 but still sets the flags if updateFlags is true.
        return calculate(cm, operand1, 0, updateFlags);
    }

    /** Führt eine Addition von operand1 und operand2 durch.
     * @param operand1 1.Operand
     * @param operand2 2.Operand
     * @param updateFlags Bestimmt, ob die letzten Berechnungsergebnisse der ALU
     * gespeichert werden sollen.
     * @return Ergebnis der Berechnung
     */
    public int add(int operand1, int operand2, boolean updateFlags) {
        return calculate(Rechner.ADD_MEM, operand1, operand2, updateFlags);
    }

    /** Führt eine Addition von operand1 und operand2 durch
     * und speichert die Berechnungsergebnisse.
     * @param operand1 1.Operand
     * @param operand2 2.Operand
     * @return Ergebnis der Berechnung
     */
    public int add(int operand1, int operand2) {
        return calculate(Rechner.ADD_MEM, operand1, operand2, true);
    }

    /**
     * Addiert alle Operanden im array.
     * Wird nur einer übergeben, wird einfach der Inhalt zurückgegeben.
     * Werden zwei Operanden übergeben, werden sie addiert.
     * Bei mehreren Operanden werden die ersten beiden addiert,
     * dann zu diesem Ergebnis der nächste Operand addiert usw.
     * Ist das array leer, wird 0 + 0 berechnet.
     */
    public int add(int[] operands, boolean updateFlags) {
        // Null and empty are treated alike as 0 + 0, updating flags if requested.
        if (operands == null || operands.length < 1) {
            return calculate(Rechner.ADD_MEM, 0, 0, updateFlags);
        }
        if (operands.length == 1) {
            return calculate(Rechner.ADD_MEM, operands[0], updateFlags);
        }
        else if (operands.length == 2) {
            return calculate(Rechner.ADD_MEM, operands[0], operands[1], updateFlags);
        }
        else {
            int result = calculate(Rechner.ADD_MEM, operands[0], operands[1], updateFlags);
            for (int i = 2;i < operands.length;i++) {
                // Each step passes updateFlags, so the stored results reflect only the last
                // addition. Example {1,2,3}: 1+2=3, then 3+3=6.
                result = calculate(Rechner.ADD_MEM, operands[i], result, updateFlags);
            }
            return result;
        }
    }

    /**
     * Beschreibt das interne label-Feld neu.
     * @param newLabel (String[]) new String[] { label }
     */
    public void setLabel(String[] newLabel) {

        // Only newLabel[0] is read.
        if (newLabel != null) {
            label = newLabel[0];
            labelX = upperLeft.x + (width - Rechner.stringWidth(Rechner.DIALOGFONT, label)) / 2;
            labelHeight = Rechner.getHeight(Rechner.DIALOGFONT);
        }

    } // end setLabel

    /**
     * Liefert die möglichen grab-Felder dieser Komponente.
     */
    public String[] getPossibleQualifiers() {
        // Only the first three are resolved here. The rest go to ALU.getCoordinates().
        String q[] = {"upperInput", "lowerInput", "output", "top", "bottom", "leftTop", "rightTop", "leftBottom", "rightBottom"};
        return q;
    } // end getPossibleQualifiers

    /**
     * Siehe Superklasse.
     */
    public boolean intersectsWith(Point p) {
        // Boundaries are inclusive, matching the drawn area of width+1 by height+1.
        return upperLeft.x <= p.x && upperLeft.x + width >= p.x && upperLeft.y <= p.y && upperLeft.y + height >= p.y;
    } // end intersectsWith

} // end public class Adder extends ALU
