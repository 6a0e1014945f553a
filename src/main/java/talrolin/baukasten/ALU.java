package talrolin.baukasten;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.util.Arrays;

/**
    ALU. Rechnet mit den Opcodes des Rechners und zeichnet das ALU-Symbol.
    <p>
    Ausrichtung (orientation): "v" Eingänge oben, Ausgang unten; "^" umgekehrt;
    "&gt;" Eingänge links, Ausgang rechts; "&lt;" umgekehrt. Alles andere gilt als "v".
    <p>
    Grabmodes:
    <br>"leftInput" / "rightInput" Eingänge bei "v" und "^"
    <br>"upperInput" / "lowerInput" Eingänge bei "&gt;" und "&lt;"
    <br>"output" Koordinate für Output
    <br>die Kanten und Ecken aus RechnerKomponente; alles andere wie "leftTop".
 */
public class ALU extends RechnerKomponente {

    public final static int DEFAULT_WIDTH = 144;
    public final static int DEFAULT_HEIGHT = 80;

    /** Die Ecken des ALU-Symbols in Zwölfteln: quer zur Flußrichtung, in Flußrichtung. */
    private final static int[] SHAPE_U = {0, 5, 6, 7, 12, 9, 3};
    private final static int[] SHAPE_T = {0, 0, 3, 0, 0, 12, 12};
    private final static String[] BOX_QUALIFIERS = {"left", "right", "top", "bottom", "leftTop", "rightTop", "leftBottom", "rightBottom"};

    protected String label;
    protected String orientation;
    protected int calculatingMode;          // Opcode der letzten Berechnung
    protected String operator;              // wird im Symbol gezeichnet
    protected boolean hasBeenActivated;
    protected int op1, op2, result, displayOp1, displayOp2, displayResult;
    protected boolean zeroFlag, lessFlag, displayZeroFlag, displayLessFlag;
    protected boolean blinker;
    protected Point grounds;                // Bezugspunkt des letzten setBounds()
    protected String grabMode;
    protected Point input1, input2, output;
    protected int labelX, labelHeight;

    /**
    * Konstruktor mit Standardgröße und Ausrichtung "v".
    * @param label - Beschriftung
    * @param x porX
    * @param y porY
    * @param grabMode
    * @param par - Wurzelelternteil
    */
    public ALU(String label, int x, int y, String grabMode, Rechner par) {
        this(label, x, y, DEFAULT_WIDTH, DEFAULT_HEIGHT, grabMode, "v", par);
    }

    /**
    * Konstruktor.
    * @param label - Beschriftung
    * @param x porX
    * @param y porY
    * @param width
    * @param height
    * @param grabMode
    * @param orientation "v", "^", "&lt;" oder "&gt;"
    * @param par - Wurzelelternteil
    */
    public ALU(String label, int x, int y, int width, int height, String grabMode, String orientation, Rechner par) {
        super(par);
        // Subclasses override setBounds and read label there, so everything is set first.
        this.label = label;
        this.orientation = orientation;
        calculatingMode = Rechner.ADD_MEM;
        operator = "+";
        setBounds(x, y, width, height, grabMode);
        registerPosition(x, y, width, height, grabMode);
    }

    /**
    * Führt eine Berechnung durch und speichert sie samt Flags.
    * @param mode Opcode der Operation (Rechner.ADD_MEM = 0x30 ... 0x3D)
    * @return Ergebnis der Berechnung
    */
    public int calculate(int mode, int operand1, int operand2) {
        return calculate(mode, operand1, operand2, true);
    }

    /**
    * Führt eine Berechnung mit einem Operanden (NOT, INC, DEC) durch und speichert sie.
    */
    public int calculate(int mode, int operand1) {
        return calculate(mode, operand1, true);
    }

    /**
    * Wie calculate(mode, operand1, 0, updateFlags).
    */
    public int calculate(int mode, int operand1, boolean updateFlags) {
        return calculate(mode, operand1, 0, updateFlags);
    }

    /**
    * Führt eine Berechnung durch. Ein unbekannter Opcode wird gemeldet und ergibt -1.
    * @param mode Opcode der Operation
    * @param operand1 1.Operand (linker bzw. oberer Eingang)
    * @param operand2 2.Operand; bei SHL/SHR die Anzahl der Stellen
    * @param updateFlags Bestimmt, ob Operanden, Ergebnis und Flags gespeichert werden sollen.
    * @return Ergebnis der Berechnung
    */
    public int calculate(int mode, int operand1, int operand2, boolean updateFlags) {
        int r;
        String op;
        // Computed on int without wrapping; the registers wrap when they store the result.
        switch (mode) {
            case 0x30: r = operand1 + operand2; op = "+"; break;
            case 0x31: r = operand1 - operand2; op = "-"; break;
            case 0x32: r = operand1 * operand2; op = "*"; break;
            // Eine Division durch 0 ergibt 0, damit die Simulation weiterlaufen kann.
            case 0x33: r = (operand2 == 0) ? 0 : operand1 / operand2; op = "/"; break;
            case 0x34: r = operand1 & operand2; op = "AND"; break;
            case 0x35: r = operand1 | operand2; op = "OR"; break;
            case 0x36: r = ~operand1; op = "NOT"; break;
            case 0x37: r = operand1 ^ operand2; op = "XOR"; break;
            case 0x38: r = operand1 + 1; op = "INC"; break;
            case 0x39: r = operand1 - 1; op = "DEC"; break;
            // Java would take the shift count modulo 32, so larger counts are cut here.
            case 0x3C: r = (operand2 > 31) ? 0 : operand1 << operand2; op = "<<"; break;
            case 0x3D: r = operand1 >> Math.min(operand2, 31); op = ">>"; break;
            default:
                Rechner.out("FEHLER bei Aufruf von ALU.calculate(): Unbekannter Berechnungsmodus 0x"
                            + Integer.toHexString(mode) + "!");
                return -1;
        }
        if (updateFlags) {
            calculatingMode = mode;
            operator = op;
            op1 = operand1;
            op2 = operand2;
            result = r;
            zeroFlag = (r == 0);
            lessFlag = (r < 0);
        }
        return r;
    }

    /**
    * @param flag "zero" (letztes Ergebnis = 0) oder "less" (letztes Ergebnis &lt; 0)
    */
    public boolean getFlag(String flag) {
        if (flag.equalsIgnoreCase("zero")) return zeroFlag;
        if (flag.equalsIgnoreCase("less")) return lessFlag;
        Rechner.out("FEHLER bei Aufruf von ALU.getFlag(): Unbekanntes Flag \"" + flag + "\"!");
        return false;
    }

    /** @return { zero, less } */
    public boolean[] getFlags() {
        boolean[] f = {zeroFlag, lessFlag};
        return f;
    }

    /** @param f { zero, less } wie von getFlags() */
    public void setFlags(boolean[] f) {
        zeroFlag = f[0];
        lessFlag = f[1];
    }

    /**
    * Alle Werte der letzten Berechnung, für den Rückgängig-Puffer.
    */
    public String[] getAllValues() {
        String[] v = {Integer.toString(calculatingMode), operator, Integer.toString(op1), Integer.toString(op2),
                      Integer.toString(result), String.valueOf(zeroFlag), String.valueOf(lessFlag)};
        return v;
    }

    /**
    * Stellt die mit getAllValues() gelieferten Werte wieder her.
    */
    public void setAllValues(String[] v) {
        calculatingMode = Integer.parseInt(v[0]);
        operator = v[1];
        op1 = Integer.parseInt(v[2]);
        op2 = Integer.parseInt(v[3]);
        result = Integer.parseInt(v[4]);
        zeroFlag = Boolean.valueOf(v[5]).booleanValue();
        lessFlag = Boolean.valueOf(v[6]).booleanValue();
    }

    /** @return Ergebnis der letzten Berechnung */
    public int getValue() { return result; }

    /** Setzt das Ergebnis. */
    public void setValue(int newValue) { result = newValue; }

    /** Die ALU hat keinen Maximalwert. */
    public long getMaxValue() { return Rechner.DEFAULT_MAXVALUE; }

    /**
    * Aktiviert die ALU und zeigt die Werte der letzten Berechnung an.
    */
    public void activate() {
        if ( ! activationLocked) {
            activated = true;
            hasBeenActivated = true;
            updateValues();
        }
    }

    /**
     * Deaktiviert die ALU.
     */
    public synchronized void deactivate() {
        if ( ! activationLocked)
            activated = false;
    }

    /**
    * Übernimmt die Werte der letzten Berechnung in die Anzeige.
    */
    public void updateValues() {
        displayOp1 = op1;
        displayOp2 = op2;
        displayResult = result;
        displayZeroFlag = zeroFlag;
        displayLessFlag = lessFlag;
    }

    /** Merkt sich die Blinkphase; im Schwarzweiß-Modus blinkt der Operator. */
    public synchronized void blink(boolean blinker) {
        this.blinker = blinker;
    }

    /**
    * Setzt die Ausrichtung; die linke obere Ecke bleibt liegen.
    * @param o "v", "^", "&lt;" oder "&gt;"
    */
    public void setOrientation(String o) {
        orientation = o;
        setCoordinates(upperLeft.x, upperLeft.y, "leftTop");
    }

    /**
    * Setzt Größe und Position zum Bezugspunkt newGrabMode.
    **/
    public void setBounds(int x, int y, int width, int height, String newGrabMode) {
        grounds = new Point(x, y);
        this.width = width;
        this.height = height;
        setCoordinates(x, y, newGrabMode);
    }

    /**
    * Berechnet auch beide Inputs und den Output mit dem neuen GrabMode.
    */
    public void setCoordinates(int x, int y, String grabMode) {
        this.grabMode = grabMode;
        String[] in = inputNames();
        Point p = new Point(0, 0);          // "leftTop" und unbekannte Grabmodes
        if (grabMode.equalsIgnoreCase(in[0])) p = offset(2, 0);
        else if (grabMode.equalsIgnoreCase(in[1])) p = offset(10, 0);
        else if (grabMode.equalsIgnoreCase("output")) p = offset(6, 12);
        else if ( ! grabMode.equalsIgnoreCase("leftTop") && Arrays.asList(BOX_QUALIFIERS).contains(grabMode)) {
            // The superclass turns edges and corners into "leftTop" and calls this method again.
            super.setCoordinates(x, y, grabMode);
            return;
        }
        upperLeft = new Point(x - p.x, y - p.y);
        input1 = place(2, 0);
        input2 = place(10, 0);
        output = place(6, 12);
        labelX = upperLeft.x + (width - Rechner.stringWidth(Rechner.DIALOGFONT, label)) / 2;
        labelHeight = Rechner.getHeight(Rechner.DIALOGFONT);
        moveResizePoints();
    }

    /**
    * Liefert den Abstand eines Punktes von der linken oberen Ecke.
    * @param u quer zur Flußrichtung in Zwölfteln, vom ersten zum zweiten Eingang
    * @param t in Flußrichtung in Zwölfteln, von den Eingängen (0) zum Ausgang (12)
    */
    private Point offset(int u, int t) {
        if (orientation.equals("^")) return new Point(width * u / 12, height * (12 - t) / 12);
        if (orientation.equals(">")) return new Point(width * t / 12, height * u / 12);
        if (orientation.equals("<")) return new Point(width * (12 - t) / 12, height * u / 12);
        return new Point(width * u / 12, height * t / 12);
    }

    /** Wie offset(), aber als Koordinate. */
    private Point place(int u, int t) {
        Point p = offset(u, t);
        p.translate(upperLeft.x, upperLeft.y);
        return p;
    }

    /**
    * Koordinaten (x, y) abrufen.
    * @param qualifier die Eingänge der Ausrichtung, "output" oder ein Qualifier aus RechnerKomponente
    * @return Punkt mit Koordinaten.
    */
    public Point getCoordinates(String qualifier) {
        String[] in = inputNames();
        if (qualifier.equalsIgnoreCase(in[0])) return new Point(input1.x, input1.y);
        else if (qualifier.equalsIgnoreCase(in[1])) return new Point(input2.x, input2.y);
        else if (qualifier.equalsIgnoreCase("output")) return new Point(output.x, output.y);
        return super.getCoordinates(qualifier);
    }

    /**
    * @return Array mit unterstuetzten Port-Qualifiers; die Eingänge hängen von der Ausrichtung ab.
    */
    public String[] getPossibleQualifiers() {
        String[] q = new String[BOX_QUALIFIERS.length + 3];
        System.arraycopy(inputNames(), 0, q, 0, 2);
        q[2] = "output";
        System.arraycopy(BOX_QUALIFIERS, 0, q, 3, BOX_QUALIFIERS.length);
        return q;
    }

    /** @return die Namen der beiden Eingänge in der aktuellen Ausrichtung */
    private String[] inputNames() {
        if (orientation.equals(">") || orientation.equals("<")) return new String[] {"upperInput", "lowerInput"};
        return new String[] {"leftInput", "rightInput"};
    }

    /** @return true für die Operationen mit einem Operanden (NOT, INC, DEC) */
    private boolean isUnary() {
        return calculatingMode == 0x36 || calculatingMode == 0x38 || calculatingMode == 0x39;
    }

    /**
    * Zeichnet das ALU-Symbol mit Operator, Operanden, Ergebnis und Flags.
    */
    public void paint(Graphics g) {
        g.setFont(Rechner.DIALOGFONT);
        paintRemove(g);

        if (activated) {
            if (beingResized)   g.setColor(parent.RESIZING_COLOR_ACTIVATED);
            else if (beingMoved) g.setColor(parent.DRAGGING_COLOR_ACTIVATED);
            else g.setColor(parent.ALU_COLOR_ACTIVATED);
        }
        else if (beingResized)   g.setColor(parent.RESIZING_COLOR);
        else if (beingMoved) g.setColor(parent.DRAGGING_COLOR);
        else g.setColor(parent.ALU_COLOR);

        Polygon shape = new Polygon();
        for (int i = 0; i < SHAPE_U.length; i++) {
            Point p = place(SHAPE_U[i], SHAPE_T[i]);
            shape.addPoint(p.x, p.y);
        }
        g.drawPolygon(shape);

        // Operator, result and flags are stacked around this point. The values are left out
        // when the symbol is too small for them (e.g. the pc incrementers).
        Point center = place(6, 7);
        boolean showValues = Math.min(width, height) >= 4 * labelHeight;
        if (showValues) {
            drawCentered(g, Integer.toString(displayOp1, Rechner.NUMBERBASE), place(2, 3), 0);
            if ( ! isUnary())
                drawCentered(g, Integer.toString(displayOp2, Rechner.NUMBERBASE), place(10, 3), 0);
            drawCentered(g, "= " + Integer.toString(displayResult, Rechner.NUMBERBASE), center, 0);
            drawCentered(g, flagText(), center, labelHeight);
        }

        // In black-and-white mode the blinker hides the operator.
        if (parent.blackAndWhite && blinker) g.setColor(parent.BACKGROUND);
        drawCentered(g, operator, center, showValues ? -labelHeight : 0);

        g.setColor(Color.black);
        g.drawString(label, labelX, upperLeft.y - 4);

        paintResizePoints(g);
    }

    /** Zeichnet s zentriert um p, um dy nach unten verschoben. */
    private void drawCentered(Graphics g, String s, Point p, int dy) {
        g.drawString(s, p.x - Rechner.stringWidth(Rechner.DIALOGFONT, s) / 2, p.y + dy + labelHeight / 3);
    }

    /** @return "=0", "&lt;0", "&gt;0" oder "?" (beide Flags gesetzt) für die angezeigten Flags */
    private String flagText() {
        if (displayZeroFlag) return displayLessFlag ? "?" : "=0";
        return displayLessFlag ? "<0" : ">0";
    }

    /**
    * Zeichnet neu, solange die ALU aktiviert ist, und einmal nach dem Deaktivieren.
    */
    public void paintActivated(Graphics g) {
        if (activated)
            paint(g);
        else if (hasBeenActivated) {
            hasBeenActivated = false;
            paint(g);
        }
    }

    /**
    * Löscht die Komponente inklusive Label
    */
    public void paintRemove(Graphics g) {
        g.setColor(parent.BACKGROUND);
        // +1 because drawPolygon reaches upperLeft + width/height inclusive.
        g.fillRect(upperLeft.x, upperLeft.y, width + 1, height + 1);
        g.drawString(label, labelX, upperLeft.y - 4);
    }

    /**
    * Setzt Label; nur newLabel[0] wird verwendet.
    */
    public void setLabel(String[] newLabel) {
        if (newLabel != null) {
            label = newLabel[0];
            labelX = upperLeft.x + (width - Rechner.stringWidth(Rechner.DIALOGFONT, label)) / 2;
        }
    }

    /**
    * @return Beschriftung der ALU.
    */
    public String[] getLabel() {
        String[] l = {label};
        return l;
    }

    /**
    * @return true, wenn Punkt p innerhalb des umgebenden Rechtecks liegt.
    */
    public boolean intersectsWith(Point p) {
        return upperLeft.x <= p.x && upperLeft.x + width >= p.x && upperLeft.y <= p.y && upperLeft.y + height >= p.y;
    }

    /**
    * @return die angezeigte Berechnung, z.B. "3 + 4 = 7 (>0)".
    * @param p Koordinate, an der InfoText geliefert werden soll.
    */
    public String getInfoTipText(Point p) {
        String a = Integer.toString(displayOp1, Rechner.NUMBERBASE);
        String b = Integer.toString(displayOp2, Rechner.NUMBERBASE);
        String term = isUnary() ? operator + " " + a : a + " " + operator + " " + b;
        return term + " = " + Integer.toString(displayResult, Rechner.NUMBERBASE) + " (" + flagText() + ")";
    }
}
