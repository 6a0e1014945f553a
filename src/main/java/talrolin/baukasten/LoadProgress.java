package talrolin.baukasten;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.Vector;

/**
 * Die Klasse überwacht graphisch das Laden der Klassen. Die Idee
 * war, dem Benutzer eine visuelle Rückmeldung über den momentanen Zustand
 * des Ladevorgangs zu geben. Dazu zeigt das Fenster einen Text und
 * einen Fortschrittsbalken an.
 */

public class LoadProgress extends Frame {
    public static final int WAITLENGTH = 90;
    public static final String WAITCHAR = "|";
    private String waitbarText;
    private String wbt[];
    private double factor;
    private int startTime;
    private Vector stats;
    private Rechner parent;
    TextArea message;
    TextField waitbar;


    /**
     * @param messageText der anzuzeigende Text
     * @param maxInc Summe der Parameter aller inc()-Aufrufe*
     * (*) Waitbar wird dann aus WAITLENGTH WAITCHAR-Zeichen bestehen.
     * @param parent der übergeordnete Rechner; das Fenster wird in der Mitte des Bildschirms angezeigt.
     */

public LoadProgress(String messageText, int maxInc, Rechner parent) {
    super("Bitte beachten");
    this.parent = parent;
    // Each unit of inc() is worth WAITLENGTH / maxInc characters. With maxInc = 18 the factor is
    // 5, so wbt[3] holds 15 bars.
    factor = ((double) WAITLENGTH) / maxInc;
    wbt = new String[maxInc + 1];
    wbt[0] = "";
    // wbt[i] is the bar segment for a single inc(i) call and holds floor(factor * i) characters.
    // Because each call rounds down on its own, the bar can end short of WAITLENGTH. With maxInc =
    // 7, seven calls of inc(1) add 12 characters each, giving 84, not 90.
    for (int i = 1; i <= maxInc; i++) {
        String bar = new String("");
        for (int j = 1; j <= (int) (factor * i); j++) {
            bar = bar + WAITCHAR;
        }
        wbt[i] = bar;
    }
    // Truncated to int. Differences of truncated values are still correct as long as one interval
    // stays below 2^31 ms.
    startTime = (int) System.currentTimeMillis();
    stats = new Vector(50, 10);
    this.setLayout(null);
    this.setVisible(false);
    this.setSize(insets().left + insets().right + 325, insets().top + insets().bottom + 232);
    this.setBackground(Color.lightGray);
    message = new TextArea(7, 33);
    message.setEditable(false);
    message.setBounds(new Rectangle(insets().left + 24, insets().top + 36, 280, 117));
    message.setFont(new Font("Helvetica", 1, 12));
    this.add(message);
    waitbar = new TextField(33);
    waitbar.setEditable(false);
    waitbar.setBounds(new Rectangle(insets().left + 24, insets().top + 168, 280, 20));
    waitbar.setFont(new Font("Dialog", 1, 10));
    this.add(waitbar);
    this.setTitle("Laden der Klassen");
    message.setText(messageText);
    Dimension d = parent.getScreenSize();
    this.setLocation((d.width - bounds().width) / 2, (d.height - bounds().height) / 2);
    // The window appears as soon as it is constructed; show() also raises it to the front.
    this.show();
    waitbarText = "";
}


public synchronized void show() {
    super.show();
    this.toFront();
}


/**
 * Arbeit wurde verrichtet
 *
 * @param inc jetzt ist mit der Arbeit <code>inc</code> fertig.
 */

public void inc(int inc) {
    // Each entry holds x = milliseconds since the previous call (or since construction) and y =
    // the inc value. inc must lie between 0 and maxInc to index wbt.
    stats.addElement(new Point(((int) System.currentTimeMillis()) - startTime, inc));
    startTime = (int) System.currentTimeMillis();
    waitbarText = waitbarText + wbt[inc];
    waitbar.setText(waitbarText);
}


/**
 * Arbeit wurde verrichtet
 *
 */

public void inc() {
    inc(5);
}


/**
 * Timer weckt auf
 *
 */

public void timerWokeUp(String title) {
    // The title is ignored; every timer tick counts as one unit.
    inc(1);
}


/**
 * Schliesst das Fenster.
 *
 */

public void dispose() {
    dispose(false);
}


/**
 * Schliesst das Fenster.
 *
 * @param showStatistics soll eine Statistik der Arbeit auf dem Bildschirm ausgegeben werden?
 */

public void dispose(boolean showStatistics) {
    if (showStatistics) {
        System.out.println();
        System.out.println("Statistik einer LoadProgress");
        System.out.println("=============================\n");
        System.out.println("Aufrufe von inc(): " + stats.size());
        int totalTime = 0;
        int totalChars = 0;
        for (int i = 0; i < stats.size(); i++) {
            Point p = (Point) stats.elementAt(i);
            totalTime = totalTime + p.x;
            totalChars = totalChars + p.y;
        }
        System.out.println("Summe der Parameter von inc(): " + totalChars);
        System.out.println("Lebenszeit: " + totalTime + " ms\n");
        System.out.println("Aufruf Nr., IST-Parameter, SOLL-Parameter");
        System.out.println("-----------------------------------------");
        for (int i = 0; i < stats.size(); i++) {
            Point p = (Point) stats.elementAt(i);
            // Zero intervals become 1 only here, after totalTime has already been summed. The
            // stored points themselves are changed.
            if (p.x == 0) {
                p.x = 1;
            }
            // Integer division happens before the cast, so shouldBe is already rounded down.
            double shouldBe = (totalTime == 0) ? 0 : (WAITLENGTH * p.x) / totalTime;
            System.out.println(i + ", " + p.y + ", " + ((int) shouldBe));
        }
        System.out.println();
    }
    super.dispose();
}

}
