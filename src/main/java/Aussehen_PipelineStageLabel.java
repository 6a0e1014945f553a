import talrolin.baukasten.PipelineStageLabel;
import talrolin.baukasten.Rechner;
import talrolin.baukasten.SimControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Demo applet showing one pipeline stage label. A click toggles it between shown text and
 * deactivated.
 */
public class Aussehen_PipelineStageLabel extends Rechner {

public static final String VERSIONSTRING = "";

private SimControl scrollControl;

private PipelineStageLabel PipelineStageLabel_1;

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
    // If activation is locked, deactivateAll does nothing and the label stays active.
    if (PipelineStageLabel_1.isActivated()) {
        deactivateAll();
    } else {
        // When activated again, the label shows this instruction text.
        PipelineStageLabel_1.activate("ADD $4, $2(5)");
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

    String[] arrayLabel = null;
    int dimHeight = 0, dimWidth = 0, coordY = 0, coordX = 0, c5 = 0, c4 = 0, c3 = 0, c2 = 0, c1 = 0;

    // A 160 x 40 label at (10, 30) with the caption "Instruction Decode".
    PipelineStageLabel_1 = new PipelineStageLabel("", "Instruction Decode", 10, 30, 160, 40, "left", this);
    // The label starts out active, so the first click deactivates it unless activation is locked.
    PipelineStageLabel_1.activate();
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
    PipelineStageLabel_1.paint(offScreenGC);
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
    PipelineStageLabel_1.paintActivated(offScreenGC);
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
    PipelineStageLabel_1.lock();
}

/**
 * This method unlocks the scrollposition of all scrolling components of the rechner.
 *
 */
public void unlockAll() {
    activationLocked = false;
    PipelineStageLabel_1.unlock();
}

/**
 * Deactivates all activated components of the rechner unless activation is locked.
 *
 */
public void deactivateAll() {
    if (!activationLocked) {
        PipelineStageLabel_1.deactivate();
    }
}

/**
 * Scrolls all scrolling components by one position.
 *
 */
public synchronized void scrollAll() {
    // No component here scrolls, so this only copies the off-screen image to the screen.
    if (!activationLocked) {
        onScreenGC.drawImage(offScreenImage, 0, 0, this);
    }
}

/**
 *blinks all blinking components.
 *
 */
public void blinkAll() {
    blinker = !blinker;
    // The label is the only component that takes part in blinking.
    PipelineStageLabel_1.blink(blinker);
}

/**
 * Update all shown components of the Rechner.
 *
 */
public void updateAll() {}

/**
 * There are no buses, so there are no image caches to invalidate.
 */
public synchronized void invalidateAllImageCaches() {}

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
