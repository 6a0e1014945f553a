import talrolin.baukasten.Rechner;
import talrolin.baukasten.SimControl;
import talrolin.baukasten.SimpleBus;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Demo applet with one branching bus. A click activates the trunk and two of its three edges.
 */
public class Aussehen_SimpleBus extends Rechner {

public static final String VERSIONSTRING = "";

private SimControl scrollControl;

private SimpleBus bus1;

/**
 * This method returns some info about the applet
 *
 * @return info text
 */
public String getAppletInfo() {
    return "Mein Aufbau aus Komponenten des Rechner-Baukastens von Erika Beispiel";
}
/**
 * Returns the version String of the applet
 *
 */
public String getVersionString() {
    return VERSIONSTRING;
}
/**
 *  Besondere Aktion für Maus-Events
 */
public boolean mouseDown(Event evt, int x, int y) {
    if (bus1.isActivated()) {
        deactivateAll();
    } else {
        // Only "edge1" and "edge3" are activated. "edge2" stays inactive, so the difference
        // between branches is visible.
        bus1.activate("start", "edge1", "edge3");
    }
    paint(onScreenGC);
    return super.mouseDown(evt, x, y);
}
/**
 * This method initializes the rechner and its components.
 *
 */
public void init() {
    System.out.println(VERSIONSTRING);
    initialize(new Dimension(400, 300), new Dimension(400, 300));
    String[] str = null;
    str = new String[2];
    str[0] = "Simple";
    str[1] = "Bus";
    // With a zero x-extent and a y-extent of 100, the bus runs vertically down from (70, 10).
    bus1 = new SimpleBus(str, 70, 10, 0, 100, 5, this);
    // The two-line label sits to the left of the bus start.
    bus1.setLabelPosition("left", "start");
    bus1.addEdge("edge1", 0, 60, -60, 0);
    bus1.addEdge("edge2", 0, 20, 100, 0);
    bus1.setFlag("edge2", 2);
    // Unlike the first two edges, edge3 is given several coordinate pairs.
    bus1.addEdge("edge3", 0, 40, 60, 0, 0, 20, 40, 0, 0, 40);
    bus1.setFlag("edge3", 0);
    scrollControl = null;
    show();

    versionStringX = WIDTH - stringWidth(DIALOGFONT, VERSIONSTRING)-5;
    versionStringY = DIALOGFONTHEIGHT;
    paint(onScreenGC);
}

/**
 * Method to paint all components off screen and copy the result to the screen.
 * Method also paints version info.
 *
 */
public synchronized void paint(Graphics onScreenGC) {
    Rectangle size = bounds();
    offScreenGC.setColor(BACKGROUND);
    offScreenGC.fillRect(0, 0, size.width, size.height);
    bus1.paint(offScreenGC);
    offScreenGC.setColor(Color.black);
    offScreenGC.setFont(DIALOGFONT);
    offScreenGC.drawString(VERSIONSTRING, versionStringX, versionStringY);
    onScreenGC.drawImage(offScreenImage, 0, 0, this);
}

/**
 * Method to paint all activated components off screen.
 *
 */
public synchronized void paintActivated(Graphics onScreenGC) {
    bus1.paintActivated(offScreenGC);
    onScreenGC.drawImage(offScreenImage, 0, 0, this);
}

public void stop() {
    super.stop();
    if (scrollControl!=null) scrollControl.hide();
}
public void start() {
    super.start();
    Rectangle bounds = bounds();
    if (scrollControl!=null) {
        Rectangle bbounds = scrollControl.bounds();
        int  x = Math.min( bounds.x + bounds.width, getScreenSize().width - bbounds.width );
        scrollControl.move( x, bounds.y );
        scrollControl.show();
    }
}

/**
 * This method locks the scrollposition of all scrolling components of the rechner.
 *
 */
public void lockAll() {
    activationLocked = true;
    bus1.lock();
}

/**
 * This method unlocks the scrollposition of all scrolling components of the rechner.
 *
 */
public void unlockAll() {
    activationLocked = false;
    bus1.unlock();
}

/**
 * Deactivates all activated components of the rechner unless activation is locked.
 *
 */
public void deactivateAll() {
    if (!activationLocked) {
        bus1.deactivate();
    }
}

/**
 * Scrolls all scrolling components by one position.
 *
 */
public synchronized void scrollAll() {
    if (!activationLocked) {
        // The bus scrolls first. Then only its activated parts are redrawn before copying to the
        // screen.
        bus1.scroll();
        bus1.paintActivated(offScreenGC);
        onScreenGC.drawImage(offScreenImage, 0, 0, this);
    }
}

/**
 *blinks all blinking components.
 *
 */
public void blinkAll() {
    // No component here blinks. Only the shared flag is flipped.
    blinker = !blinker;
}

/**
 * Update all shown components of the Rechner.
 *
 */
public void updateAll() {}

/**
 * Invalidates the image cache of the bus.
 *
 */
public synchronized void invalidateAllImageCaches() {
    // The bus's image cache must be invalidated so it is rebuilt on the next paint.
    bus1.invalidateImageCache();
}

/**
 * Sets whether opcodes are shown and repaints.
 *
 */
public void showAllOpcodes(boolean b) {
    showOpcodes = b;
    paint(onScreenGC);
}

/**
 * Called by a SimControl timer; scrolls or blinks depending on the timer title.
 *
 */
public synchronized void timerWokeUp(String title) {
    if (title.equalsIgnoreCase("scrolltimer")) {
        scrollAll();
    } else if (title.equalsIgnoreCase("blinktimer")) {
        blinkAll();
        onScreenGC.drawImage(offScreenImage, 0, 0, this);
    }
}

public void stopSimulation() {

}

public void showWindow(String name) {

}

public void hideWindow(String name) {

}

public void demonstrate() {
    demonstrate(true);
}

public void demonstrate(boolean doRepaint) { }

public void demonstrateBack() { }

public void bufferComputer() { }

public void setComputer() { }

public void singleInstruction(boolean doRepaint) { }

public void singleInstructionBack(boolean doRepaint) { }

public void goUntilBreakpoint() { }

public void initCacheComponents(int cSize, int tSize, int assoc) { }

public void showInfoTip(Point p) { }

public void removeCacheRessources() { }
}
