import talrolin.baukasten.PipelineRegister;
import talrolin.baukasten.Rechner;
import talrolin.baukasten.Register16;
import talrolin.baukasten.Register16Split;
import talrolin.baukasten.Register8;
import talrolin.baukasten.SimControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Demo applet with a 16-bit register, a split 16-bit register, an 8-bit register and a pipeline
 * register. A click toggles all four.
 */
public class Aussehen_Register extends Rechner {

public static final String VERSIONSTRING = "";

private SimControl scrollControl;

/**
 * Register16_2 and Register16_3 hold a Register16Split and a Register8 created in init. All calls
 * on them go through the Register16 type.
 */
private Register16 Register16_1, Register16_2, Register16_3;
private PipelineRegister PipelineRegister_1;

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
    // Register16_1 stands for the group, since all four components are switched together. A locked
    // activation keeps them active.
    if (Register16_1.isActivated()) {
        deactivateAll();
    } else {
        Register16_1.activate();
        Register16_2.activate();
        Register16_3.activate();
        PipelineRegister_1.activate();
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

    //Register16
    Register16_1 = new Register16("Register16", 10, 30, 50, 28, "left", this);
    // Editable registers accept user input for their value. The pipeline register is left
    // non-editable.
    Register16_1.setEditable(true);
    coordX = Register16_1.getCoordinates("left").x;
    // The registers are stacked with a 30 px gap below the previous one and left-aligned on
    // Register16_1's left edge.
    coordY = Register16_1.getCoordinates("bottom").y + 30;
    // Anchored at "leftTop" instead of "left", so coordX/coordY give the top-left corner.
    Register16_2 = new Register16Split("Register16Split", coordX, coordY, 60, 28, "leftTop", this);
    Register16_2.setEditable(true);
    coordX = Register16_1.getCoordinates("left").x;
    // The gap is measured from Register16_2's bottom, so resizing Register16_2 moves the 8-bit
    // register as well.
    coordY = Register16_2.getCoordinates("bottom").y + 30;
    Register16_3 = new Register8("Register8", coordX, coordY, 38, 28, "leftTop", this);
    Register16_3.setEditable(true);

    // The pipeline register has a fixed, separate position: a 30 x 120 column at (160, 100),
    // anchored by its left side.
    PipelineRegister_1 = new PipelineRegister("PipelineRegister", 160, 100, 30, 120, "left", this);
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
    Register16_1.paint(offScreenGC);
    Register16_2.paint(offScreenGC);
    Register16_3.paint(offScreenGC);
    PipelineRegister_1.paint(offScreenGC);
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
    Register16_1.paintActivated(offScreenGC);
    Register16_2.paintActivated(offScreenGC);
    Register16_3.paintActivated(offScreenGC);
    PipelineRegister_1.paintActivated(offScreenGC);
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
    Register16_1.lock();
    Register16_2.lock();
    Register16_3.lock();
    PipelineRegister_1.lock();
}

/**
 * This method unlocks the scrollposition of all scrolling components of the rechner.
 *
 */
public void unlockAll() {
    activationLocked = false;
    Register16_1.unlock();
    Register16_2.unlock();
    Register16_3.unlock();
    PipelineRegister_1.unlock();
}

/**
 * Deactivates all activated components of the rechner unless activation is locked.
 *
 */
public void deactivateAll() {
    if (!activationLocked) {
        Register16_1.deactivate();
        Register16_2.deactivate();
        Register16_3.deactivate();
        PipelineRegister_1.deactivate();
    }
}

/**
 * Scrolls all scrolling components by one position.
 *
 */
public synchronized void scrollAll() {
    if (!activationLocked) {
        // None of these components scroll, so this only copies the off-screen image.
        onScreenGC.drawImage(offScreenImage, 0, 0, this);
    }
}

/**
 *blinks all blinking components.
 *
 */
public void blinkAll() {
    blinker = !blinker;
    Register16_1.blink(blinker);
    Register16_2.blink(blinker);
    Register16_3.blink(blinker);
    PipelineRegister_1.blink(blinker);
}

/**
 * Update all shown components of the Rechner.
 *
 */
public void updateAll() {
    // Refreshes every register's displayed value.
    Register16_1.updateValues();
    Register16_2.updateValues();
    Register16_3.updateValues();
    PipelineRegister_1.updateValues();
}

/**
 * None of these components keep an image cache here.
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
