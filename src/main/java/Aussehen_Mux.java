import talrolin.baukasten.Mux;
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
 * Demo applet with two multiplexers and three buses. A mouse click switches all five components on
 * or off together.
 */
public class Aussehen_Mux extends Rechner {

static final String VERSIONSTRING = "";

private SimpleBus ebus1, ebus2, outbus;
private Mux Mux_1, Mux_2;
private SimControl scrollControl;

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
    // Mux_1 stands for the whole group because the five are always activated and deactivated
    // together. While activationLocked is set, deactivateAll does nothing, so a click leaves
    // everything active.
    if (Mux_1.isActivated()) {
        deactivateAll();
    } else {
        ebus1.activate("start", "end");
        ebus2.activate("start", "end");
        outbus.activate("start", "end");
        Mux_1.activate();
        Mux_2.activate();
    }
    // Repaint before handing the event to Rechner so the new activation state is already on
    // screen.
    paint(onScreenGC);
    return super.mouseDown(evt, x, y);
}
/**
 * This method initializes the rechner and its components.
 *
 */
public void init() {
    System.out.println(VERSIONSTRING);
    // The applet area is fixed at 400 x 300 pixels.
    initialize(new Dimension(400, 300), new Dimension(400, 300));

    String[] arrayLabel = null;
    int dimHeight = 0, dimWidth = 0, coordY = 0, coordX = 0, c5 = 0, c4 = 0, c3 = 0, c2 = 0, c1 = 0;

    arrayLabel = new String[3];
    arrayLabel[0] = "Multiplexer";
    arrayLabel[1] = "0";
    arrayLabel[2] = "1";
    Mux_1 = new Mux(arrayLabel, 10, 30, 30, 40, "upperInput", this);
    // Mux_2 goes 200 px to the right of Mux_1's upper input, at the same height.
    coordX = Mux_1.getCoordinates("upperInput").x + 200;
    coordY = Mux_1.getCoordinates("upperInput").y;
    arrayLabel = new String[3];
    arrayLabel[0] = "Multiplexer (in Gebrauch)";
    arrayLabel[1] = "A";
    arrayLabel[2] = "B";
    Mux_2 = new Mux(arrayLabel, coordX, coordY, 30, 40, "upperInput", this);
    // The input bus starts 90 px left of Mux_2's upper input. With a length of 90 it ends exactly
    // at that input.
    coordX = Mux_2.getCoordinates("upperInput").x - 90;
    // Mux_2 was created at this same y with the "upperInput" anchor, so this y lines the bus up
    // with Mux_2's upper input.
    coordY = Mux_1.getCoordinates("upperInput").y;
    arrayLabel = new String[1];
    arrayLabel[0] = "Eingang 1";
    ebus1 = new SimpleBus(arrayLabel, coordX, coordY, 90, 0, 1, this);
    ebus1.setLabelPosition("start", "top");
    coordX = Mux_2.getCoordinates("upperInput").x - 90;
    // The second input bus uses the same x but the y of Mux_2's lower input. Its label sits below
    // the bus so it does not collide with the first bus's label above.
    coordY = Mux_2.getCoordinates("lowerInput").y;
    arrayLabel = new String[1];
    arrayLabel[0] = "Eingang 2";
    ebus2 = new SimpleBus(arrayLabel, coordX, coordY, 90, 0, 1, this);
    ebus2.setLabelPosition("start", "bottom");
    coordX = Mux_2.getCoordinates("output").x;
    coordY = Mux_2.getCoordinates("output").y;
    arrayLabel = new String[1];
    arrayLabel[0] = "Ausgang";
    // The output bus starts at Mux_2's output and runs 90 px to the right. Its label is placed at
    // the far end.
    outbus = new SimpleBus(arrayLabel, coordX, coordY, 90, 0, 1, this);
    outbus.setLabelPosition("end", "bottom");
    // There is no SimControl window here, so start() and stop() skip their positioning and
    // hide/show steps.
    scrollControl = null;
    show();

    // Right-aligns the version text with a 5 px margin to the applet's right edge.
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
    // Clear the whole area on every call, because components draw over the previous frame in the
    // off-screen image.
    Rectangle size = bounds();
    offScreenGC.setColor(BACKGROUND);
    offScreenGC.fillRect(0, 0, size.width, size.height);
    // Buses are drawn before the multiplexers, so the multiplexers cover the bus ends.
    ebus1.paint(offScreenGC);
    ebus2.paint(offScreenGC);
    outbus.paint(offScreenGC);
    Mux_1.paint(offScreenGC);
    Mux_2.paint(offScreenGC);
    offScreenGC.setColor(Color.black);
    offScreenGC.setFont(DIALOGFONT);
    offScreenGC.drawString(VERSIONSTRING, versionStringX, versionStringY);
    // Copy the finished off-screen image in one step so partial drawing never reaches the screen.
    onScreenGC.drawImage(offScreenImage, 0, 0, this);
}

/**
 * Method to paint all activated components off screen.
 *
 */
public synchronized void paintActivated(Graphics onScreenGC) {
    // Draws only the activated parts over the existing off-screen image without clearing it first.
    ebus1.paintActivated(offScreenGC);
    ebus2.paintActivated(offScreenGC);
    outbus.paintActivated(offScreenGC);
    Mux_1.paintActivated(offScreenGC);
    Mux_2.paintActivated(offScreenGC);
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
        // Places the control window right of the applet but keeps it on screen. Example: applet x
        // 100, width 400, screen 1024, window 300 gives min(500, 724) = 500.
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
    // While this flag is set, deactivateAll and scrollAll do nothing until unlockAll clears it.
    activationLocked = true;
    ebus1.lock();
    ebus2.lock();
    outbus.lock();
    Mux_1.lock();
    Mux_2.lock();
}

/**
 * This method unlocks the scrollposition of all scrolling components of the rechner.
 *
 */
public void unlockAll() {
    activationLocked = false;
    ebus1.unlock();
    ebus2.unlock();
    outbus.unlock();
    Mux_1.unlock();
    Mux_2.unlock();
}

/**
 * Deactivates all activated components of the rechner unless activation is locked.
 *
 */
public void deactivateAll() {
    if (!activationLocked) {
        ebus1.deactivate();
        ebus2.deactivate();
        outbus.deactivate();
        Mux_1.deactivate();
        Mux_2.deactivate();
    }
}

/**
 * Scrolls all scrolling components by one position.
 *
 */
public synchronized void scrollAll() {
    // Only the buses scroll. After scrolling they are redrawn off screen and then copied to the
    // screen.
    if (!activationLocked) {
        ebus1.scroll();
        ebus2.scroll();
        outbus.scroll();
        ebus1.paintActivated(offScreenGC);
        ebus2.paintActivated(offScreenGC);
        outbus.paintActivated(offScreenGC);
        onScreenGC.drawImage(offScreenImage, 0, 0, this);
    }
}

/**
 *blinks all blinking components.
 *
 */
public void blinkAll() {
    // The flag flips on every blink tick, so blinking components alternate between their two
    // looks.
    blinker = !blinker;
    Mux_1.blink(blinker);
    Mux_2.blink(blinker);
}

/**
 * Update all shown components of the Rechner.
 *
 */
public void updateAll() {}

/**
 * Invalidates the image caches of all buses.
 *
 */
public synchronized void invalidateAllImageCaches() {
    ebus1.invalidateImageCache();
    ebus2.invalidateImageCache();
    outbus.invalidateImageCache();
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
    // Timer titles are compared ignoring case. Any other title is ignored.
    if (title.equalsIgnoreCase("scrolltimer")) {
        scrollAll();
    } else if (title.equalsIgnoreCase("blinktimer")) {
        blinkAll();
        // blinkAll draws nothing to the screen itself, so the off-screen image is copied here.
        onScreenGC.drawImage(offScreenImage, 0, 0, this);
    }
}

public void stopSimulation() {

}

public void showWindow(String name) {

}

public void hideWindow(String name) {

}

/**
 * Without an argument, demonstrate forwards with repainting on. The overload and the other
 * simulation hooks below are empty.
 */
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
