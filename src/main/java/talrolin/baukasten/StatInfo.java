package talrolin.baukasten;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Hashtable;

/**
 * Statistikfenster der Speicherhierarchie: zaehlt Takte, Befehle und die
 * Cache-Zugriffe nach ihrer Art (Ergebniscodes des TagMemory) und zeigt
 * daraus Takte pro Befehl und die Trefferrate an.
 */
public class StatInfo extends Frame {

    // Ergebniscodes des TagMemory und ihre Namen (wie in DescriptionLibrary)
    private static final int[] CODES = { 0x410, 0x420, 0x421, 0x422,
            0x430, 0x431, 0x432, 0x438, 0x440, 0x448 };
    private static final String[] NAMES = { "read hit", "read miss",
            "read miss ohne Speichern", "read miss sync",
            "write back - hit", "write back - miss, clean", "write back - miss, dirty",
            "write back ohne Speichern", "write through", "write through ohne Speichern" };
    // Treffer: read hit, write back hit und write through ("Schreiben im Cache (hit)")
    private static final int[] HITS = { 0x410, 0x430, 0x440 };

    // Zaehlerstaende: "Takte", "Befehle", "Status" und je Code die Anzahl
    private Hashtable stats;
    // Wurde der letzte gezaehlte Zugriff schon mit Takten berechnet?
    private boolean accessCharged;
    // Waehrend des Laufs bis zum Breakpoint wird die Anzeige nicht erneuert.
    private boolean locked = false;

    Label cyclesLabel;
    Label instructionsLabel;
    Label cpiLabel;
    Label[] codeLabels = new Label[CODES.length];
    Label hitRateLabel;
    Label statusLabel;

    public StatInfo(Rechner parent) {
        super("Statistik");

        setVisible(false);
        setFont(new Font("Helvetica", Font.PLAIN, 12));
        setBackground(Color.lightGray);

        // links allgemeine Werte und Lesezugriffe, rechts Schreibzugriffe
        Panel left = newColumn();
        Panel right = newColumn();
        cyclesLabel = addRow(left, "Takte gesamt");
        instructionsLabel = addRow(left, "Befehle");
        cpiLabel = addRow(left, "Takte pro Befehl");
        hitRateLabel = addRow(left, "Trefferrate");
        for (int i = 0; i < CODES.length; i++) {
            codeLabels[i] = addRow(CODES[i] < 0x430 ? left : right, NAMES[i]);
        }
        // gleich breite Spalten: die Werte behalten den Platz, den pack() fuer sie vorsieht
        Panel columns = new Panel(new GridLayout(1, 2, 20, 0));
        columns.add(left);
        Panel rightTop = new Panel(new BorderLayout());
        rightTop.add("North", right); // nicht auf die Hoehe der linken Spalte strecken
        columns.add(rightTop);
        add("North", columns);

        statusLabel = new Label();
        add("South", statusLabel);

        // Platz fuer grosse Zahlen lassen, dann die Werte setzen
        pack();
        clearStats();
    }

    // Spalte aus Namen (links) und Werten
    private Panel newColumn() {
        Panel column = new Panel();
        column.setLayout(new BorderLayout(10, 0));
        column.add("West", new Panel(new GridLayout(0, 1)));
        column.add("Center", new Panel(new GridLayout(0, 1)));
        return column;
    }

    private Label addRow(Panel column, String name) {
        ((Panel) column.getComponent(0)).add(new Label(name + ":"));
        Label value = new Label("0000000");
        ((Panel) column.getComponent(1)).add(value);
        return value;
    }

    /**
     * Zaehlt Takte zur Gesamtzahl hinzu.
     *
     * @param cycles Anzahl der Takte
     */
    public void delay(int cycles) {
        count("Takte", cycles);
        accessCharged = true;
        showStats();
    }

    /**
     * Zeigt die letzte Aktion und ihre Kosten an.
     */
    public void showStatus(String text) {
        stats.put("Status", text);
        showStats();
    }

    /**
     * Zaehlt einen Cache-Zugriff nach seinem Ergebniscode. Ein Zugriff wird
     * erst mit seinen Takten (delay) abgeschlossen; wiederholte Meldungen
     * vorher (Teilschritte eines "read miss sync") zaehlen nicht erneut.
     *
     * @param tagResult Ergebniscode des TagMemory
     */
    public void setStat(int tagResult) {
        if (accessCharged) {
            count(new Integer(tagResult), 1);
            accessCharged = false;
            showStats();
        }
    }

    /**
     * Wird bei jedem Zustandswechsel aufgerufen; das Verlassen eines
     * Befehlszustands (unter 0x100) schliesst einen Befehl ab.
     */
    public void singleStep(int oldState, int newState) {
        if (oldState < 0x100) {
            count("Befehle", 1);
            showStats();
        }
    }

    /**
     * Setzt alle Zaehler zurueck (Neustart der Simulation).
     */
    public void clearStats() {
        stats = new Hashtable();
        stats.put("Status", "");
        accessCharged = true;
        showStats();
    }

    /**
     * Liefert eine Kopie der Zaehlerstaende (fuer das Zuruecksetzen).
     */
    public Hashtable getStats() {
        return (Hashtable) stats.clone();
    }

    /**
     * Stellt mit getStats gesicherte Zaehlerstaende wieder her.
     */
    public void setStats(Hashtable h) {
        stats = (Hashtable) h.clone();
        accessCharged = true;
        showStats();
    }

    /**
     * Haelt die Anzeige an; gezaehlt wird weiter.
     */
    public void lock() {
        locked = true;
    }

    /**
     * Gibt die Anzeige wieder frei und erneuert sie.
     */
    public void unlock() {
        locked = false;
        showStats();
    }

    private void count(Object key, int n) {
        stats.put(key, new Integer(get(key) + n));
    }

    private int get(Object key) {
        Integer i = (Integer) stats.get(key);
        return (i == null) ? 0 : i.intValue();
    }

    private void showStats() {
        if (locked) return;
        int cycles = get("Takte");
        int instructions = get("Befehle");
        cyclesLabel.setText(String.valueOf(cycles));
        instructionsLabel.setText(String.valueOf(instructions));
        cpiLabel.setText(instructions == 0 ? "-" : String.valueOf(Math.round(100.0 * cycles / instructions) / 100.0));
        int accesses = 0;
        for (int i = 0; i < CODES.length; i++) {
            int n = get(new Integer(CODES[i]));
            codeLabels[i].setText(String.valueOf(n));
            accesses += n;
        }
        int hits = 0;
        for (int i = 0; i < HITS.length; i++) {
            hits += get(new Integer(HITS[i]));
        }
        hitRateLabel.setText(accesses == 0 ? "-" : Math.round(1000.0 * hits / accesses) / 10.0 + " %");
        statusLabel.setText((String) stats.get("Status"));
    }

    public boolean handleEvent(Event evt) {
        // Das Schliessfeld blendet das Fenster nur aus.
        if (evt.id == Event.WINDOW_DESTROY) {
            hide();
            return true;
        }
        return super.handleEvent(evt);
    }
}
