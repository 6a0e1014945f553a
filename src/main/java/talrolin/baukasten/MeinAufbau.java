package talrolin.baukasten;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Dies ist ein Beispiel
 * fuer die Verwendung
 * der Komponenten des Rechner-Baukastens
 * in einem eigenen Aufbau, bestehend aus einem Register
 * und einer ALU.
 *
 */


public class MeinAufbau extends Rechner {
    static final String VERSIONSTRING = "Mein Aufbau 0.1.0";
    private Register16 Register16_1;
    private ALU ALU_1;
    private SimControl SimControl;


    /**
     * Gibt eine Information ueber diesen Applet aus.
     *
     * @return    	Die Information ueber diesen Applet.
     * @see      	Applet#getAppletInfo
     */

public String getAppletInfo() {
    return "Mein Aufbau aus Komponenten des Rechner-Baukastens von Max Mustermann";
}


/**
 * Liefert die Versions-Nummer dieses Aufbaus zurueck.
 *
 * @return		Die Versionsnummer dieses Aufbaus
 */

public String getVersionString() {
    return VERSIONSTRING;
}


/**
 * Initialisiert das Applet.
 * Erzeugt die benutzten Komponenten und das Steuerfenster
 * und zeigt die Versionsnummer an.
 *
 */

public void init() {
    
    System.out.println(VERSIONSTRING);
    // The display areas are set up before any component is created or painted.
    initialize(new Dimension(400, 300), new Dimension(400, 300));
    String[] arrayLabel = null;
    int dimHeight = 0;
    int dimWidth = 0;
    int coordY = 0;
    int coordX = 0;
    int c5 = 0;
    int c4 = 0;
    int c3 = 0;
    int c2 = 0;
    int c1 = 0;

    /* Anlage der einzelnen Komponenten */

    Register16_1 = new Register16("My Register16", 20, 40, 50, 28, "left", this);
    Register16_1.setEditable(true);

    ALU_1 = new ALU("My ALU", 20, 80, 144, 80, "leftInput", "v", this);

    // ----- Erzeuge Fenster

    SimControl = new SimControl(this);
    SimControl.setTitle("Rechner steuern");
    show();
    SimControl.show();

    /* Anzeige der Versionsnummer dieses Rechners */

    versionStringX = WIDTH - Rechner.stringWidth(Rechner.DIALOGFONT, VERSIONSTRING) - 5;
    versionStringY = Rechner.DIALOGFONTHEIGHT;
    // Draws once before the layout and final size are set.
    paint(onScreenGC);
    setLayout(null);
    setSize(430, 270);
}


public synchronized void paint(Graphics onScreenGC) {
    
    
    /* REGISTERBEREICH */
    
    Rectangle size = bounds();
    // Full redraw into the off-screen image: clear the background, draw the components, draw the
    // version string, then copy the whole image in one step.
    offScreenGC.setColor(BACKGROUND);
    offScreenGC.fillRect(0, 0, size.width, size.height);
    Register16_1.paint(offScreenGC);
    ALU_1.paint(offScreenGC);
    offScreenGC.setColor(Color.black);
    offScreenGC.setFont(Rechner.DIALOGFONT);
    offScreenGC.drawString(VERSIONSTRING, versionStringX, versionStringY);
    onScreenGC.drawImage(offScreenImage, 0, 0 , this);
}


public synchronized void paintActivated(Graphics onScreenGC) {
    
    // Only changed activation states are drawn over the existing off-screen image; the background
    // is not cleared here.
    Register16_1.paintActivated(offScreenGC);
    ALU_1.paintActivated(offScreenGC);
    onScreenGC.drawImage(offScreenImage, 0, 0 , this);
}


/**
 * Stoppt das Applet und versteckt das Steuerfenster.
 */

public void stop() {
    
    super.stop();
    if (SimControl != null) {
        SimControl.hide();
    }
}


/**
 * Startet das Applet und zeigt das Steuerfenster rechts neben dem Aufbau an,
 * soweit es auf den Bildschirm passt.
 *
 */

public void start() {
    
    super.start();
    Rectangle bounds = bounds();
    if (SimControl != null) {
        Rectangle bbounds = SimControl.getBounds();
        // Places the control window right of the applet, but pulls it left so its right edge stays
        // on screen. With the applet at x=0 and width 430 and a 300 px wide control: on a 1024 px
        // screen x = 430, on a 640 px screen x = 340.
        int x = Math.min(bounds.x + bounds.width, getScreenSize().width - bbounds.width);
        SimControl.move(x, bounds.y);
        SimControl.show();
    }
}


/**
 * Empty; this setup has no simulation of its own.
 */
public void stopSimulation() {}


/**
 * Deaktiviert alle Komponenten, sofern die Aktivierung nicht gesperrt ist.
 *
 */

public void deactivateAll() {
    
    // While locked, activation states are left as they are.
    if (!activationLocked) {
        
        Register16_1.deactivate();
        ALU_1.deactivate();
    }
}


/**
 * Kopiert das offScreen-Image auf den Bildschirm, sofern die Aktivierung
 * nicht gesperrt ist.
 */

public synchronized void scrollAll() {
    
    if (!activationLocked) {
        
        onScreenGC.drawImage(offScreenImage, 0, 0 , this);
    }
}


/**
 * Schaltet den Blinkzustand um und gibt ihn an alle Komponenten weiter.
 *
 */

public void blinkAll() {
    
    
    /* BLINK */
    
    blinker = !blinker;
    Register16_1.blink(blinker);
    ALU_1.blink(blinker);
}


/**
 * Aktualisiert die Werte aller Komponenten.
 *
 */

public void updateAll() {
    
    Register16_1.updateValues();
    ALU_1.updateValues();
}


/**
 * Sperrt alle Komponenten.
 *
 */

public void lockAll() {
    
    // The shared flag is set before the components are locked; unlockAll clears it before
    // unlocking them.
    activationLocked = true;
    Register16_1.lock();
    ALU_1.lock();
}


/**
 * Entfernt die Sperre aller Komponenten.
 *
 */

public void unlockAll() {
    
    activationLocked = false;
    Register16_1.unlock();
    ALU_1.unlock();
}


/**
 * In diesem Aufbau ohne Funktion.
 *
 */

public synchronized void invalidateAllImageCaches() {}


/**
 * Entscheidet, ob die Codierbits der Register und der Komponentennamen angezeigt oder ausgeblendet werden sollen
 *
 * @param yesNo    Anzeige: true, nicht anzeigen: false
 *
 */

public void showAllOpcodes(boolean yesNo) {
    
    showOpcodes = yesNo;
    paint(onScreenGC);
}


/**
 * Reagiert auf den Scroll- und den Blink-Timer.
 *
 */

public synchronized void timerWokeUp(String title) {
    
    // Timer names are compared ignoring case; any other timer is ignored.
    if (title.equalsIgnoreCase("scrolltimer")) {
        scrollAll();
    } else if (title.equalsIgnoreCase("blinktimer")) {
        blinkAll();
        // blinkAll only changes the off-screen image, so it is copied to the screen here.
        onScreenGC.drawImage(offScreenImage, 0, 0 , this);
    }
}


public void showInfoTip(Point p) {}


public void showWindow(String name) {}


public void hideWindow(String name) {}


public void initCacheComponents(int cSize, int tSize, int assoc) {}


public void removeCacheRessources() {}


public void demonstrate() {
    // Same as demonstrate(true), which is empty in this setup.
    demonstrate(true);
}


public void demonstrate(boolean doRepaint) {}


public void demonstrateBack() {}


public void bufferComputer() {}


public void setComputer() {}


public void singleInstruction(boolean doRepaint) {}


public void singleInstructionBack(boolean doRepaint) {}


public void goUntilBreakpoint() {}

}
