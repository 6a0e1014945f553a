/*
 * Extends the base computer model with a cache, made of a data memory and a tag memory, and
 * animates each instruction as a series of steps. demonstrate is a state machine. c_state picks
 * the fetch, decode or opcode handler, demonstrationStep numbers the step within it, and
 * demonstrationReady marks the instruction as finished, so the following call moves c_state to
 * n_state and resets the step. The memory accesses that demonstrate makes go through the tag
 * memory, and the result code it leaves in tagResult decides which buses and memories
 * demonstrateReadRam and demonstrateWriteRam highlight and how many cycles statInfo is charged.
 * Snapshots pushed at each fetch let singleInstructionBack and demonstrateBack rewind and replay.
 * initCacheComponents rebuilds the cache, the tags and their bus edges whenever the cache geometry
 * changes.
 */
package talrolin.baukasten;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Uses the registers, RAM, buses, ALU, help text, statistics window and snapshot ring buffer,
 * which are not declared here and so come from the superclass chain. The methods below extend the
 * superclass versions so that the cache, the tags and the address explainer take part in painting,
 * locking, blinking and resetting.
 */
public class Speicherhierarchie extends Von_Neumann_Rechner {

    /**
     * Printed to the console in init and drawn at versionStringX and versionStringY.
     */
    public static final String VERSIONSTRING = new String("Speicherhierarchie 0.8.4");

    // zusätzliche Konstanten initialisieren:
    private int LINESPACE = LINEWIDTH * 5 / 2;

    // Fenster für Cache-Einstellungen
    private CacheControl cacheControl;

    // Cache-Komponenten:
    protected EditableMemory cache;
    /**
     * The tag memory gets ram and cache as constructor arguments, and every memory access made by
     * demonstrate goes through its readRam and writeRam rather than through ram directly. Each
     * call of initCacheComponents replaces cache and tag with new objects, so references to
     * earlier ones go stale.
     */
    protected TagMemory tag;

    // Adresserklärung
    private AddressExplainer addex;

    // last cache access result
    private int tagResult;
    private int lastWriteMode = -1;

    // temporary variable
    private int operand;

    /**
     * Step counter for the instruction being demonstrated. The handlers in demonstrate number
     * their steps from 1, and the dirty-line cache cases add sub-steps within a step through
     * startSubStepping.
     */
    private DemonstrationStep demonstrationStep;

    /**
     * Info about applet. Overridden method returns the applet's information.
     * 
     * @return information string
     */
    public String getAppletInfo() {
        return "Speicherhierarchie aus Komponenten des Rechner-Baukastens von Jan Beispiel";
    }

    /**
     * Returns the version string of the applet.
     * 
     * @return version string
     */
    public String getVersionString() {
        return VERSIONSTRING;
    }

    /**
     * Initializes all components of the computer.
     */
    public void init() {

        // This program name is in effect only while initialize and initComponents run; it is
        // replaced before the RAM is loaded.
        PROGRAM = new String("allcommands");

        // Progress window advanced by the wm.inc calls during setup; init hides and disposes of it
        // before the first paint.
        wm = new LoadProgress("Bitte warten, die Klassen für das applet\n'" +
                VERSIONSTRING + "'\nwerden geladen.", 90, this);
        System.out.println(VERSIONSTRING);
        System.out.println("Speicherhierarchie: Initialisierung - Anfang");

        long a = 1;
        // Frames des Panels (== Fenstergroesse)
        // und auszudruckende Frames des Bildschirms definieren:
        initialize(new Dimension(775, 490), new Dimension(675, 380));
        wm.inc();

        // Standard-Komponenten initialisieren:
        initComponents();
        PROGRAM = "bubblesort_s";
        // Loads the program named by PROGRAM into main memory.
        ram.initRam(PROGRAM);
        ram.setLabel("Hauptspeicher");
        wm.inc();

        // Cache-Komponenten:
        initCacheComponents(8, 1, 1);
        wm.inc();

        // AddressExplainer initialisieren
        addex = new AddressExplainer(this);
        wm.inc();

        // addex is created only after the first initCacheComponents call, which skips its
        // explainAddress step while addex is still null; later calls of initCacheComponents do
        // update it.
        add(addex); // Komponente anzeigen
        addex.show();
        Rectangle bounds = addex.getBounds();
        // Right-aligns the explainer 40 pixels inside the applet width and puts its bottom 10
        // pixels plus one dialog font height above the help text.
        addex.setLocation(WIDTH - bounds.width - 40, helpText.getBounds().y - Rechner.DIALOGFONTHEIGHT - bounds.height - 10);
        // Hands over the RAM size and the geometry of the cache built above, by default 8 cells,
        // line size 1 and associativity 1; explainAddress repeats this every time it runs.
        addex.setParameters(ram.getMemorySize(), cache.getMemorySize(), tag.getLineSize(), tag.getAssociativity());

        // Dialog zum Steuern des Rechners initialisieren:
        SimControl = new SimControlSpeicherhierarchie(this);
        wm.inc(20);
        SimControl.setTitle("Rechner steuern");
        // Blocks until the color legend image has loaded or failed; an interruption or a load
        // error is only logged, and init carries on either way.
        MediaTracker tracker = new MediaTracker(this);
        Image img = getImage(getDocumentBase(), "Bilder/Legende_Farben.gif");
        tracker.addImage(img, 0);
        try {
            tracker.waitForAll();
        } catch (InterruptedException e) {
            System.out.println("Eine java.lang.InterruptedException ist aufgetreten!");
        }
        if (tracker.isErrorAny()) {
            System.out.println("Farblegende konnte nicht geladen werden!");
        }

        // Cache-Fenster initialisieren:
        cacheControl = new CacheControl(this);
        wm.inc();
        cacheControl.setTitle("Cache-Einstellungen");

        // Statistik initialisieren:
        statInfo = new StatInfo(this);
        // Coordinates of version string:
        versionStringX = Math.min(WIDTH, getScreenSize().width) - Rechner.stringWidth(Rechner.DIALOGFONT, VERSIONSTRING) - 35;
        // The version string ends 35 pixels left of the narrower of applet width and screen width,
        // and sits 5 pixels above the help text.
        versionStringY = helpText.getBounds().y - 5;
        wm.inc(1);

        // Gives the help text a defined cache result before the first access; 0x0421 is one of the
        // read-miss codes, and demonstrateReadRam handles it by routing the data from RAM to the
        // destination without the cache.
        tagResult = 0x0421;

        // Created after all other components exist; demonstrate, setComputer and the back-stepping
        // methods read and reset it.
        demonstrationStep = new DemonstrationStep(this);

        wm.hide();
        wm.dispose();
        setBackground(BACKGROUND);
        show();
        System.out.println("Speicherhierarchie: Initialisierung - Ende");
        // Rechner ein erstes Mal vollständig zeichnen:
        paint(onScreenGC);

    }

    /**
     * Builds a new cache data memory and tag memory for the given geometry, then rebuilds the
     * address bus and the data bus edge to the cache, because both are placed from the new
     * components' coordinates. lineSize and associativity must not be zero, or the integer
     * divisions throw. The cache contents from before are lost.
     */
    public synchronized void initCacheComponents(int cacheSize,
                                                 int lineSize,
                                                 int associativity) {
        // Number of cache lines, with one tag per line: 8 words in lines of 1 give 8 tags, and
        // lines of 2 give 4.
        int tagSize = cacheSize / lineSize;
        int cellY = 8;
        // Fonts smaller than 12 points halve the cell height from 8 to 4 pixels.
        if (Rechner.SMALLFONTSIZE < 12) cellY = 4;
        ram.setLineSize(lineSize);
        Point coord = ram.getCoordinates("rightTop");
        // Cache-Daten:
        cache = null;
        // The cache is placed 20 pixels right of the RAM's top-right corner, and the tags 20
        // pixels right of the cache.
        cache = new EditableMemory("Cache-Daten",
                                   coord.x + 20, coord.y,
                                   lineSize, cellY, cacheSize, 16,
                                   this);
        // Every rebuild starts the cache and the tags from the zero program, so whatever the old
        // cache held is dropped.
        cache.initRam("zero");
        cache.showOpcodes(showOpcodes);
        cache.setLineSize(lineSize);
        coord = cache.getCoordinates("rightTop");
        // Cache-Tags:
        int tagWidth = Rechner.log(ram.getMemorySize(), 2);
        // Tag width is log2 of the RAM size minus log2 of cacheSize divided by associativity. With
        // a 256-word RAM and an 8-word cache, associativity 1 gives 8 - 3 = 5 bits and
        // associativity 2 gives 8 - 2 = 6.
        tagWidth -= Rechner.log(cacheSize / associativity, 2);
        // Defaults used on the first build. On later builds the old tag memory's write mode,
        // replace mode and disabled flag are carried over, so a change of geometry keeps the modes
        // already chosen.
        int writeMode = 10;
        int replaceMode = 21;
        boolean cacheDisabled = false;
        if (tag != null) {
            writeMode = tag.getWriteMode();
            replaceMode = tag.getReplaceMode();
            cacheDisabled = tag.isCacheDisabled();
        }
        tag = null;

        tag = new TagMemory("Cache-Tags", coord.x + 20, coord.y, 1, cellY,
                            tagSize, tagWidth,
                            lineSize, associativity, writeMode, replaceMode,
                            this, ram, cache);
        tag.initRam("zero");
        tag.showOpcodes(showOpcodes);
        // A disabled cache stays disabled across the rebuild.
        if (cacheDisabled) {
            tag.disableCache();
        }
        // The address bus starts at the tags' right edge, so it can only be rebuilt once the new
        // tag memory exists.
        initAbus();
        // Skipped during the first call from init, which runs before addex is created.
        if (addex != null) explainAddress();

        // The data bus activation state is saved here and restored after the cache edge is
        // replaced, so a rebuild leaves unchanged what the bus shows.
        dbus.saveActivationState();
        // The edge from an earlier build is removed before the new one is added under the same
        // name.
        if (dbus.existsEdge("cache")) dbus.removeEdge("cache");
        coord = dbus.getCoordinates("start");
        int dbusStartX = coord.x;
        int dbusStartY = coord.y;
        coord = cache.getCoordinates("bottom");
        // Turns the cache's bottom point into an offset from the bus start. The three segments
        // below go 7 down, then across, then down the rest, and they add up to exactly that
        // offset, so the edge ends at the cache's bottom.
        coord.translate(-dbusStartX, -dbusStartY);
        dbus.addEdge("cache",
                     0, 7,
                     coord.x, 0,
                     0, coord.y - 7);

        dbus.restoreActivationState();
        wm.inc(1);
    }

    public synchronized void removeCacheRessources() {
        cache.remove();
        tag.remove();
    }

    /**
     * Rebuilds the address bus from the tag memory's right edge, with one edge each to pc, ireg,
     * jreg and RAM, and puts back whichever edges were active before. Each register edge leaves
     * the bus one LINESPACE further along, so the lines do not overlap. LINESPACE is LINEWIDTH * 5
     * / 2 in integer arithmetic, which is 5 pixels for a line width of 2.
     */
    public synchronized void initAbus() {
        // Address bus creation.
        String[] oldState;
        // Null on the very first build, so nothing is restored then.
        if (abus != null) oldState = abus.getActivationState();
        else oldState = null;
        Point coord = tag.getCoordinates("right");
        int abusStartX = coord.x;
        int abusStartY = coord.y;

        abus = new SimpleBus("Adreßbus", abusStartX, abusStartY, 85, 0, this);
        abus.setLabelPosition("start", "top");
        if (firstTime) wm.inc();
        // PC:
        coord = pc.getCoordinates("right");
        // The pc edge leaves the bus 30 pixels from its start; its segments add up to pc's offset
        // from the bus start.
        int offset = 30;
        coord.translate(-abusStartX, -abusStartY);
        abus.addEdge("pc",
                     offset, 0,
                     0, coord.y,
                     coord.x - offset, 0);
        if (firstTime) wm.inc(1);
        // IREG:
        coord = ireg.getCoordinates("right");
        coord.translate(-abusStartX, -abusStartY);
        Point coord2 = pc.getCoordinates("right");
        coord2.translate(-abusStartX, -abusStartY);
        // coord2 becomes the position of pc's right edge relative to ireg's right edge.
        coord2.translate(-coord.x, -coord.y);
        offset += LINESPACE;
        // The ireg edge detours LINESPACE plus 50 pixels beyond pc's edge and comes back. Its x
        // segments sum to offset + (coord.x - offset + coord2.x + LINESPACE + 50) - (coord2.x +
        // LINESPACE) - 50 = coord.x, and its y segments to coord.y, so it ends at ireg's right
        // edge.
        abus.addEdge("ireg",
                     offset, 0,
                     0, coord.y + (LINESPACE + coord2.y),
                     coord.x - offset + (coord2.x + LINESPACE) + 50, 0, 0, -(LINESPACE + coord2.y), -(coord2.x + LINESPACE) - 50, 0);
        if (firstTime) wm.inc(1);
        // JREG:
        coord = jreg.getCoordinates("right");
        coord.translate(-abusStartX, -abusStartY);
        // coord3 is ireg's right edge relative to jreg's right edge; like coord2, it widens the
        // detour by one more lane.
        Point coord3 = ireg.getCoordinates("right");
        coord3.translate(-abusStartX, -abusStartY);
        coord3.translate(-coord.x, -coord.y);
        offset += LINESPACE;
        // The detour terms here cancel the same way as for ireg, two lanes out, leaving a total of
        // (coord.x, coord.y), which is jreg's right edge.
        abus.addEdge("jreg",
                     offset, 0,
                     0, coord.y + (2 * LINESPACE + coord2.y) + coord3.y,
                     coord.x - offset + (coord2.x + 2 * LINESPACE) + coord3.x + 50, 0, 0, -(2 * LINESPACE + coord2.y) - coord3.y, -(coord2.x + 2 * LINESPACE) - coord3.x - 50, 0);
        if (firstTime) wm.inc(1);
        // RAM:
        coord = ram.getCoordinates("top");
        coord.translate(-abusStartX, -abusStartY);
        coord2 = abus.getCoordinates("end");
        // The RAM edge branches off LINEWIDTH before the bus end.
        coord2.translate(-abusStartX - LINEWIDTH, -abusStartY);
        // Goes down to 20 pixels above the RAM's top point, across, then the last 20 pixels down;
        // in total it reaches 80 pixels right of that point, at the same height.
        abus.addEdge("ram",
                     coord2.x, 0,
                     0, coord.y - 20,
                     coord.x - coord2.x + 80,
                     0, 0, 20);
        if (firstTime) wm.inc(1);
        if (oldState != null) abus.restoreActivationState(oldState);
    }

    /**
     * Paints the machine model on screen.
     *
     * @param onScreenGC Graphics context of the applet (usually the applet's 
     * own graphics context)
     */
    public synchronized void paint(Graphics onScreenGC) {
        // The base model is painted first, and the cache, tags and address explainer after it, so
        // they are drawn over it.
        super.paint(onScreenGC, false);
        cache.paint(onScreenGC);
        tag.paint(onScreenGC);
        addex.paint(onScreenGC);
    }

    /**
     * Paint activated components of the machine model on screen.
     *
     * @param onScreenGC Graphics context of the applet (usually the applet's 
     * own graphics context)
     */
    public synchronized void paintActivated(Graphics onScreenGC) {
        super.paintActivated(onScreenGC);
        cache.paintActivated(onScreenGC);
        tag.paintActivated(onScreenGC);
    }

    /**
     * Applet method for stopping: The stop method hides the simulation windows.
     */
    public void stop() {
        super.stop();
        SimControl.hide();
        cacheControl.hide();
        statInfo.hide();
    }

    /**
     * Applet method for starting the applet: The start method positions
     * the simulation windows on the screen.
     */
    public void start() {
        // Die Fenster werden erst beim start des Applets positioniert (x, y).
        // Bei erneuter Ausführung neu positionieren
        super.start();
        // With fonts of 12 points or more, the three windows are stacked down the right screen
        // edge, each placed at the previous one's bottom, and the cache and statistics windows are
        // shown.
        if (Rechner.SMALLFONTSIZE >= 12) {
            Rectangle bounds = SimControl.getBounds();
            SimControl.move(getScreenSize().width - bounds.width, 0);
            Rectangle bbounds = SimControl.getBounds();
            bounds = cacheControl.getBounds();
            cacheControl.move(getScreenSize().width - bounds.width, bbounds.y + bbounds.height);
            bbounds = cacheControl.getBounds();
            bounds = statInfo.getBounds();
            statInfo.move(getScreenSize().width - bounds.width, bbounds.y + bbounds.height);
            cacheControl.show();
            statInfo.show();
        } else {
            // For small fonts the layout fits a 640 by 480 area. The applet moves to the origin,
            // SimControl goes to the bottom right above a strip as high as the help text, the
            // cache window goes to the bottom left and the statistics window to its right, and
            // both of those stay hidden until showWindow opens them.
            setLocation(0, 0);
            Rectangle bounds = SimControl.getBounds();
            Rectangle bbounds = helpText.getBounds();
            SimControl.move(640 - bounds.width, 480 - bounds.height - bbounds.height);
            bounds = cacheControl.getBounds();
            cacheControl.move(0, 480 - bounds.height);
            bbounds = statInfo.getBounds();
            statInfo.move(bounds.width, 480 - bbounds.height);
            cacheControl.hide();
            statInfo.hide(); // blendet die Fenster aus
        }
    }

    /* ********************************************************************* */
    // Initialisierung der Komponenten (Deaktivieren)
    public void deactivateAll() {
        // Leaves all highlights untouched while activationLocked is set.
        if (!activationLocked) {
            super.deactivateAll();
            cache.deactivate();
            tag.deactivate();
            addex.deactivate();
        }
    }

    // Blinken aller Komponenten
    public void blinkAll() {
        super.blinkAll();
        cache.blink(blinker);
        tag.blink(blinker);
    }

    public void updateAll() {
        super.updateAll();
        cache.updateAll();
        tag.updateAll();
    }

    // lock all components that may not be changed while simulation
    public synchronized void lockAll() {
        super.lockAll();
        cache.lock();
        tag.lock();
        addex.lock();
    }

    public synchronized void unlockAll() {
        super.unlockAll();
        cache.unlock();
        tag.unlock();
        addex.unlock();
    }

    public synchronized void invalidateAllImageCaches() {
        super.invalidateAllImageCaches();
        cache.invalidateImageCache();
        tag.invalidateImageCache();
    }

    /**
     * initCacheComponents also reads showOpcodes, so a rebuilt cache and tag memory take over the
     * current setting.
     */
    public void showAllOpcodes(boolean b) {
        showOpcodes = b;
        ram.showOpcodes(b);
        cache.showOpcodes(b);
        paint(onScreenGC);
    }

    /**
     * Passes the control state, step, sub-step, last cache result and cache geometry, so the
     * explanation matches the current step and the last cache access.
     */
    protected void setHelpText(int cState,
                               int demStep,
                               int subStep,
                               int tResult,
                               int tAssoc,
                               boolean tIsFullAssoc,
                               int tLineSize) {
        helpText.setText(descriptionLibrary.helpText_Speicherhierarchie(cState, demStep, subStep, tResult, tAssoc, tIsFullAssoc, tLineSize));
    }

    /**
     * Erklärt, worauf die Adresse auf dem Adressbus zeigt.
     */
    public void explainAddress() {
        // Refreshes the explainer with the current geometry, then takes the low 8 bits of
        // whichever register drives the address bus. In state 0x103 the fetch has already
        // incremented pc, so one is subtracted: pc 0x2A gives address 0x29.
        addex.setParameters(ram.getMemorySize(),
                            cache.getMemorySize(),
                            tag.getLineSize(),
                            tag.getAssociativity());
        String str = abus.getSourceString();
        // An empty source string switches the explainer off.
        if (!str.equals("")) {
            if (str == "pc") {
                if (c_state == 0x103) addex.setAddress((pc.getValue() & 255) - 1); // Dekodier-Phase;
                else addex.setAddress(pc.getValue() & 255);
            } else if (str == "ireg") addex.setAddress(ireg.getValue() & 255);
            else if (str == "jreg") addex.setAddress(jreg.getValue() & 255);

            // A source other than pc, ireg or jreg leaves the previous address in place but still
            // activates the explainer.
            addex.activate();
        } else addex.deactivate();
    }

    /**
     * Sorgt für das Anzeigen weiterer Fenster des Rechners.
     *
     * @param name Identifikationsname für das Fenster
     */
    public void showWindow(String name) {
        super.showWindow(name);
        // Names are matched ignoring case; the base class call above has already handled its own
        // windows.
        if (name.equalsIgnoreCase("cachecontrol")) {
            cacheControl.show();
        } else if (name.equalsIgnoreCase("statinfo")) {
            statInfo.show();
        }
    }

    /**
     * Blendet weitere Fenster des Rechners aus.
     *
     * @param name Identifikationsname für das Fenster
     */
    public void hideWindow(String name) {
        super.hideWindow(name);
        if (name.equalsIgnoreCase("cachecontrol")) {
            cacheControl.hide();
        } else if (name.equalsIgnoreCase("statinfo")) {
            statInfo.hide();
        }
    }

    public void stopSimulation() {
        // Written back before the program is reloaded, so the old run's lines do not overwrite it.
        tag.flushCache();
        super.stopSimulation();
        // After the base class has stopped, the cache, tags and statistics start from zero for the
        // next run, and the help text returns to step 1.
        cache.initRam("zero");
        tag.initRam("zero");
        statInfo.clearStats();
        setHelpText(c_state, 1, 0, tagResult, tag.getAssociativity(), tag.isFullyAssociative(), tag.getLineSize());
    }

    public void goUntilBreakpoint() {
        // The statistics window stays locked for the whole run and is unlocked when the base class
        // call returns.
        statInfo.lock();
        super.goUntilBreakpoint();
        statInfo.unlock();
    }

    /**
     * Runs the rest of the current instruction, and the fetch after it if needed, until the
     * machine stands at the start of the next fetch, with components locked meanwhile. The first
     * demonstrate call makes sure at least one step runs when the machine is already at the start
     * of a fetch, which would otherwise end the loop at once.
     */
    public void singleInstruction(boolean doRepaint) {
        deactivateAll();
        lockAll();
        demonstrate(false);
        while (!(c_state == 0x101 && demonstrationStep.get() == 1)) {
            // Only the call that finishes the instruction and switches to the next fetch repaints,
            // so the screen shows the final state without animating every step.
            boolean dodoRepaint = doRepaint && demonstrationReady && (n_state == 0x101);
            demonstrate(dodoRepaint);
        }
        unlockAll();

        // After the loop c_state is 0x101, and the next instruction word is highlighted in RAM
        // with its explanation added to the help text.
        if (doRepaint) {
            updateAll();
            if (c_state == 0x101) ram.setAddress(pc.getValue());
            else ram.setAddress(pc.getValue() - 1);
            ram.activate(MEM_COLOR_ACTIVATED, MEM_COLOR);
            // The high byte of the RAM word is the opcode, as in decode. Opcodes below 0x10 or
            // above 0x71 get the text for state 0x9999, and the rest get a text for that
            // opcode.
            int i = ram.getValue() / 256;
            // A word of 0x3012 gives 0x30 and the text for that opcode; a word of 0x0F12 gives
            // 0x0F and the 0x9999 text.
            if (i < 16 || i > 0x71) {
                helpText.appendText("\n" + descriptionLibrary.helpText_Speicherhierarchie(0x9999, 1, demonstrationStep.getSub(), tagResult, tag.getAssociativity(), tag.isFullyAssociative(), tag.getLineSize()));
            } else {
                helpText.appendText("\n\nDer anstehende Befehl ist im RAM hervorgehoben.\n(" + descriptionLibrary.helpText_Speicherhierarchie(i) + ")");
            }
            paint(onScreenGC);
        }
    }

    public void singleInstructionBack(boolean doRepaint) {
        // The ring buffer is empty when top meets bottom; then only a trace message is printed.
        if (simBufferTop == simBufferBottom) Rechner.outToTraceln(
                "'<<': Keine weiteren Arbeitsschritte mehr gespeichert!");
        else {
            // setComputer restores the machine to the start of a fetch, so pc is used without
            // correction and the help text is replaced rather than appended.
            setComputer();
            if (doRepaint) {
                updateAll();
                ram.setAddress(pc.getValue());
                ram.activate(MEM_COLOR_ACTIVATED, MEM_COLOR);
                int i = ram.getValue() / 0x100;
                if (i < 16 || i > 0x71) {
                    helpText.setText(
                            descriptionLibrary.helpText_Speicherhierarchie(0x9999, 1, demonstrationStep.getSub(), tagResult, tag.getAssociativity(), tag.isFullyAssociative(), tag.getLineSize()));
                } else helpText.setText("\nDer anstehende Befehl ist im RAM hervorgehoben.\n(" + descriptionLibrary.helpText_Speicherhierarchie(i) + ")");
                paint(onScreenGC);
            }
        }
    }

    /**
     * Pushes a snapshot of the memories, tag bits, ALU, registers and statistics into the 15-slot
     * ring buffer. The order of the elements must match the casts in setComputer.
     */
    public synchronized void bufferComputer() {
        Vector v = new Vector(10);
        v.addElement(ram.getAllValues());
        v.addElement(cache.getAllValues());
        v.addElement(tag.getAllValues());
        v.addElement(tag.getAllBits());
        v.addElement(alu.getAllValues());
        v.addElement(new Integer(akku.getValue()));
        v.addElement(new Integer(pc.getValue()));
        v.addElement(new Integer(ireg.getValue()));
        v.addElement(new Integer(jreg.getValue()));
        v.addElement(statInfo.getStats());
        simBuffer[simBufferTop] = v;
        // When top wraps onto bottom, bottom moves on and the oldest snapshot is dropped, because
        // equal indices mean empty. Starting with both at 0, the fifteenth push writes slot 14,
        // wraps top to 0 and moves bottom to 1, leaving 14 snapshots in slots 1 to 14.
        simBufferTop = (simBufferTop + 1) % 15;
        if (simBufferTop == simBufferBottom) simBufferBottom = (simBufferBottom + 1) % 15;
    }

    /**
     * Pops the newest snapshot and resets control to the start of a fetch. The caller must make
     * sure the buffer is not empty, as singleInstructionBack does; bottom is not moved here.
     */
    public synchronized void setComputer() {
        simBufferTop--;
        // Wraps from slot 0 back to slot 14.
        if (simBufferTop == -1) simBufferTop = 14;
        Vector v = (Vector) simBuffer[simBufferTop];
        ram.setValue((int[]) v.elementAt(0));
        cache.setValue((int[]) v.elementAt(1));
        tag.setValue((int[]) v.elementAt(2));
        tag.setBits((Vector) v.elementAt(3));
        alu.setAllValues((String[]) v.elementAt(4));
        akku.setValue(((Integer) (v.elementAt(5))).intValue());
        pc.setValue(((Integer) (v.elementAt(6))).intValue());
        ireg.setValue(((Integer) (v.elementAt(7))).intValue());
        jreg.setValue(((Integer) (v.elementAt(8))).intValue());
        statInfo.setStats((Hashtable) v.elementAt(9));
        deactivateAll();
        // Snapshots are taken at the first fetch step, so the restored machine resumes at the
        // start of that fetch with no step in progress.
        n_state = 0x101;
        c_state = 0x101;
        demonstrationStep.reset();
        demonstrationReady = false;
    }

    /**
     * Demonstriert den vorhergehenden Demonstrationsschritt im Animationslauf.
     * Dazu wird der letzte Befehl zurückgesetzt und bis zum gewünschten
     * Schritt erneut demonstriert.
     */
    public synchronized void demonstrateBack() {
        // At most one step into the current state, the step before lies in an earlier state, so
        // the machine is rewound by snapshot and replayed to it. Otherwise it is rewound to the
        // start of the current instruction and replayed to one step short of where it was.
        if (demonstrationStep.stepsSinceReset() <= 1) {
            if (c_state == 0x101) {
                // Once a fetch step has run, the newest snapshot belongs to this fetch, so two are
                // popped to reach the previous instruction.
                if (demonstrationStep.stepsSinceReset() == 1) singleInstructionBack(false);
                singleInstructionBack(false);
                // Replays silently to the last step of the previous instruction, where it is ready
                // and its next state is the fetch.
                while (!demonstrationReady || n_state != 0x101) {
                    demonstrate(false);
                }
                updateAll();
                paint(onScreenGC);
                // The counter is lowered for the help text and raised again, so the next
                // demonstrate call goes on from where the replay stopped.
                demonstrationStep.dec();
                setHelpText(c_state, demonstrationStep.get(), demonstrationStep.getSub(), tagResult, tag.getAssociativity(), tag.isFullyAssociative(), tag.getLineSize());
                demonstrationStep.inc();
                explainAddress();
            } else {
                // Here c_state is an opcode state at its first step, so one pop returns to the
                // start of this instruction's fetch.
                singleInstructionBack(false);
                // Replays the fetch (and decode) until it is ready to enter the fetched opcode,
                // which leaves the last fetch step on screen.
                while (!demonstrationReady || n_state == 0x101 || n_state == 0x102) {
                    // Repaints only on the calls that finish a state.
                    demonstrate(demonstrationReady);
                }
                updateAll();
                paint(onScreenGC);
                demonstrationStep.dec();
                setHelpText(c_state, demonstrationStep.get(), demonstrationStep.getSub(), tagResult, tag.getAssociativity(), tag.isFullyAssociative(), tag.getLineSize());
                demonstrationStep.inc();
                explainAddress();
            }
        } else {
            deactivateAll();
            int old_c_state = c_state;
            // State 0x103 occurs only inside the fetch, and the replay starts in 0x101, so 0x101
            // is the state to wait for.
            if (old_c_state == 0x103) old_c_state = 0x101;
            // ds is the count the replay should end on. For a count of 4, ds is 3, the silent loop
            // stops at 2, and the final painted step follows it.
            int ds = demonstrationStep.stepsSinceReset() - 1;
            singleInstructionBack(false);
            while (old_c_state != c_state) {
                demonstrate(demonstrationReady);
            }
            while (demonstrationStep.stepsSinceReset() < ds - 1) {
                demonstrate(demonstrationReady);
            }
            // Only the last replayed step is painted and explained.
            demonstrate(true);
            updateAll();
            paint(onScreenGC);
        }
    }

    public void demonstrate() {
        demonstrate(true);
    }

    /**
     * Advances the demonstration by one step. While the instruction is unfinished, the handler for
     * c_state runs the step that demonstrationStep numbers and may set n_state and
     * demonstrationReady. Once it is ready, the next call passes the old and new state to
     * statInfo.singleStep, moves c_state to n_state and resets the step. doRepaint false runs the
     * same logic without updating the help text or the explainer, which is what the replay loops
     * use.
     */
    public void demonstrate(boolean doRepaint) {
        if (!demonstrationReady) {
            switch (c_state) {
            // NOP finishes in its first call and costs one cycle.
            case 0x10:
                Rechner.outToTraceln("--NOP");
                n_state = 0x101;
                demonstrationReady = true;
                statInfo.delay(1);
                statInfo.showStatus("Nichtstun (NOP): " + 1 + " Takt(e)");
                break;


            case 0x11:
                switch (demonstrationStep.get()) {
                // Step 1 only shows the address from ireg on the address bus.
                case 1:
                    Rechner.outToTraceln("--LDA mem, Adresse: 0x" + Integer.toString(ireg.getValue() & 255, 16));
                    ireg.activate(1);
                    abus.activate("ireg", "start");
                    break;
                case 2:
                    // The read into akku happens here, once, through the tag memory; steps 2 to 4
                    // then animate it as read steps 1 to 3.
                    tag.readRam(ireg, akku, 255);
                    demonstrateReadRam("ireg", "akku", demonstrationStep.get() - 1);
                    break;
                case 3:
                case 4:
                    demonstrateReadRam("ireg", "akku", demonstrationStep.get() - 1);
                    break;
                case 5:
                    n_state = 0x101;
                    akku.activate();
                    demonstrationReady = true;
                    break;
                }
                break;


            // Indirect load: the word at the address in ireg is read into jreg, then used as the
            // address for reading akku.
            case 0x12:
                switch (demonstrationStep.get()) {
                case 1:
                    outToTrace("--LDA (mem)",
                               ", Adresse1: 0x" + Integer.toString(ireg.getValue() & 255, 16));
                    ireg.activate(1);
                    abus.activate("ireg", "start");
                    break;

                case 2:
                    tag.readRam(ireg, jreg, 255);
                    Rechner.outToTracelnS(", Adresse2: 0x" + Integer.toString(jreg.getValue() & 255, 16));
                    demonstrateReadRam("ireg", "jreg", demonstrationStep.get() - 1);
                    break;
                case 3:
                case 4:
                    demonstrateReadRam("ireg", "jreg", demonstrationStep.get() - 1);
                    break;
                case 5:
                    jreg.activate();
                    break;
                case 6:
                    deactivateAll();
                    abus.activate("jreg", "start");
                    break;
                case 7:
                    // The second read is animated as read steps 1 to 3 by subtracting 6 from steps
                    // 7 to 9.
                    tag.readRam(jreg, akku, 255);
                    demonstrateReadRam("jreg", "akku", demonstrationStep.get() - 6);
                    break;
                case 8:
                case 9:
                    demonstrateReadRam("jreg", "akku", demonstrationStep.get() - 6);
                    break;
                case 10:
                    n_state = 0x101;
                    akku.activate();
                    demonstrationReady = true;
                    break;
                }
                break;


            case 0x18:
                switch (demonstrationStep.get()) {
                case 1:
                    Rechner.outToTraceln("--LDA absol.");
                    ireg.activate(1);
                    dbus.activate("ireg", "aluOutput");
                    aluOutputBus.activate("end", "akku");
                    break;


                case 2:
                    // Immediate load: akku takes the low 8 bits of ireg, so a word of 0x18FF loads
                    // 255.
                    akku.setValue(ireg.getValue() & 255);
                    n_state = 0x101;
                    akku.activate();
                    demonstrationReady = true;
                    break;
                }
                break;


            // As in the indirect load, the target address is first read into jreg; akku is then
            // written to it.
            case 0x21:
                switch (demonstrationStep.get()) {
                case 1:
                    Rechner.outToTraceln("--STA mem");
                    ireg.activate(1);
                    abus.activate("ireg", "start");
                    break;
                case 2:
                    tag.readRam(ireg, jreg, 255);
                    demonstrateReadRam("ireg", "jreg", demonstrationStep.get() - 1);
                    break;
                case 3:
                case 4:
                    demonstrateReadRam("ireg", "jreg", demonstrationStep.get() - 1);
                    break;
                case 5:
                    jreg.activate();
                    break;
                case 6:
                    deactivateAll();
                    // The write happens once, here; steps 6 to 9 are animated as write steps 1 to
                    // 4.
                    tag.writeRam(jreg, akku, 255);
                    demonstrateWriteRam("jreg", "akku", demonstrationStep.get() - 5);
                    break;
                case 7:
                case 8:
                case 9:
                    demonstrateWriteRam("jreg", "akku", demonstrationStep.get() - 5);
                    // Finished after step 9 unless sub-stepping is active and has not reached its
                    // third sub-step.
                    if (demonstrationStep.get() == 9 &&
                        (!demonstrationStep.subStepEnabled() || demonstrationStep.getSub() >= 3)) {
                        n_state = 0x101;
                        demonstrationReady = true;
                    }
                    break;
                }
                break;


            case 0x28:
                switch (demonstrationStep.get()) {
                case 1:
                    Rechner.outToTraceln("--STA absol.");
                    // Written once; step 2 only goes on with the animation of that write.
                    tag.writeRam(ireg, akku, 255);
                case 2:
                    // demonstrateWriteRam gets the step number unchanged, so steps 1 to 4 are
                    // write steps 1 to 4.
                    demonstrateWriteRam("ireg", "akku", demonstrationStep.get());
                    break;
                case 3:
                case 4:
                    demonstrateWriteRam("ireg", "akku", demonstrationStep.get());
                    if (demonstrationStep.get() == 4 &&
                        (!demonstrationStep.subStepEnabled() || demonstrationStep.getSub() >= 3)) {
                        n_state = 0x101;
                        demonstrationReady = true;
                    }
                    break;
                }
                break;


            // Two-operand ALU instructions read the right operand through the cache, compute at
            // step 5 and write akku at step 7.
            case 0x30:
            case 0x31:
            case 0x32:
            case 0x33:
            case 0x34:
            case 0x35:
            case 0x37:
                switch (demonstrationStep.get()) {
                case 1:
                    Rechner.outToTraceln("--ALU-Befehl (2 Op.): 0x" + Integer.toString(c_state, 16));
                    ireg.activate(1);
                    abus.activate("ireg", "start");
                    break;
                case 2:
                    operand = tag.readRam(ireg, 255);
                    demonstrateReadRam("ireg", "aluRightInput", demonstrationStep.get() - 1);
                    break;
                case 3:
                case 4:
                    demonstrateReadRam("ireg", "aluRightInput", demonstrationStep.get() - 1);
                    break;
                case 5:
                    // The cycles charged depend on the operation: 16 for multiply, 48 for divide
                    // and 1 for the others.
                    aluResult = alu.calculate(c_state, akku.getValue(), operand);
                    alu.activate();
                    switch (c_state) {
                    case 0x30:
                        statInfo.delay(1);
                        statInfo.showStatus("Addieren: " + 1 + " Takt(e)");
                        break;
                    case 0x31:
                        statInfo.delay(1);
                        statInfo.showStatus("Subtrahieren: " + 1 + " Takt(e)");
                        break;
                    case 0x32:
                        statInfo.delay(16);
                        statInfo.showStatus("Multiplizieren: " + 16 + " Takt(e)");
                        break;
                    case 0x33:
                        statInfo.delay(48);
                        statInfo.showStatus("Dividieren: " + 48 + " Takt(e)");
                        break;
                    case 0x34:
                        statInfo.delay(1);
                        statInfo.showStatus(
                                "UND: " + 1 + " Takt(e)");
                        break;
                    case 0x35:
                        statInfo.delay(1);
                        statInfo.showStatus("ODER: " + 1 + " Takt(e)");
                        break;
                    case 0x37:
                        statInfo.delay(1);
                        statInfo.showStatus("Exklusiv-ODER: " + 1 + " Takt(e)");
                    }
                    break;
                case 6:
                    aluOutputBus.activate("start", "akku");
                    break;
                case 7:
                    akku.setValue(aluResult);
                    n_state = 0x101;
                    aluLeftInputBus.deactivate();
                    akku.activate();
                    demonstrationReady = true;
                    break;
                }
                break;


            // One-operand instructions work on akku alone, with no memory access, and cost one
            // cycle; 0x36 is traced as NOT.
            case 0x36:
            case 0x38:
            case 0x39:
                switch (demonstrationStep.get()) {
                case 1:
                    if (c_state == 0x38) {
                        Rechner.outToTraceln("--INC");
                    } else if (c_state == 0x39) {
                        Rechner.outToTraceln("--DEC");
                    } else {
                        Rechner.outToTraceln("--NOT");
                    }
                    aluLeftInputBus.activate("akku", "end");
                    break;
                case 2:
                    aluResult = alu.calculate(c_state, akku.getValue());
                    alu.activate();
                    statInfo.delay(1);
                    if (c_state == 0x38) {
                        statInfo.showStatus("Inkrementieren: " + 1 + " Takt(e)");
                    } else if (c_state == 0x39) {
                        statInfo.showStatus("Dekrementieren: " + 1 + " Takt(e)");
                    } else {
                        statInfo.showStatus("NICHT: " + 1 + " Takt(e)");
                    }
                    break;
                case 3:
                    aluOutputBus.activate("start", "akku");
                    break;
                case 4:
                    akku.setValue(aluResult);
                    n_state = 0x101;
                    aluLeftInputBus.deactivate();
                    akku.activate();
                    demonstrationReady = true;
                    break;
                }
                break;


            case 0x3C: // SHL
            case 0x3D: // SHR
                switch (demonstrationStep.get()) {
                case 1:
                    if (c_state == 0x3C) {
                        Rechner.outToTraceln(
                                "--SHL absol.");
                    } else {
                        Rechner.outToTraceln(
                                "--SHR absol.");
                    }
                    ireg.activate(1);
                    dbus.activate("ireg", "aluRightInput");
                    aluLeftInputBus.activate("akku", "end");
                    break;
                case 2:
                    // The shift count is the low 8 bits of ireg.
                    aluResult = alu.calculate(c_state, akku.getValue(), ireg.getValue() & 255);
                    alu.activate();
                    statInfo.delay(1);
                    statInfo.showStatus("Schieben: " + 1 + " Takt(e)");
                    break;
                case 3:
                    aluOutputBus.activate("start", "akku");
                    break;
                case 4:
                    akku.setValue(aluResult);
                    n_state = 0x101;
                    aluLeftInputBus.deactivate();
                    akku.activate();
                    demonstrationReady = true;
                    break;
                }
                break;




            // Jumps through memory. n_state is set first, so every path leads to a fetch.
            case 0x41:
            case 0x51:
            case 0x52:
            case 0x53:
                n_state = 0x101;

                switch (c_state) {
                case 0x41:
                    Rechner.outToTraceln("--JMP mem");
                    break;
                case 0x51:
                    // A jump that is not taken rewrites c_state to 0x55, 0x56 or 0x57 and is ready
                    // at once, so statInfo.singleStep later sees that code rather than the jump
                    // opcode.
                    if (alu.getFlag("zero")) {
                        Rechner.outToTraceln("--JZE mem");
                    } else {
                        Rechner.outToTraceln(
                                "--nicht ausgeführter bedingter Sprung: JZE");
                        c_state = 0x55;
                        demonstrationReady = true;
                    }
                    break;
                case 0x52:
                    if (!alu.getFlag("zero")) {
                        Rechner.outToTraceln("--JNZ mem");
                    } else {
                        Rechner.outToTraceln(
                                "--nicht ausgeführter bedingter Sprung: JNZ");
                        c_state = 0x56;
                        demonstrationReady = true;
                    }
                    break;
                case 0x53:
                    // JLE is taken when either the zero flag or the less flag is set.
                    if (alu.getFlag("zero") || alu.getFlag("less")) {
                        Rechner.outToTraceln("--JLE mem");
                    } else {
                        Rechner.outToTraceln(
                                "--nicht ausgeführter bedingter Sprung: JLE");
                        c_state = 0x57;
                        demonstrationReady = true;
                    }
                    break;
                }

                if (!demonstrationReady) {
                    switch (demonstrationStep.get()) {
                    case 1:
                        ireg.activate(1);
                        abus.activate("ireg", "start");
                        break;
                    case 2:
                        // A taken jump reads its target from memory into pc through the cache.
                        tag.readRam(ireg, pc, 255);
                        demonstrateReadRam("ireg", "pc", demonstrationStep.get() - 1);
                        break;
                    case 3:
                    case 4:
                        demonstrateReadRam("ireg", "pc", demonstrationStep.get() - 1);
                        break;
                    case 5:
                        pc.activate();
                        demonstrationReady = true;
                        statInfo.delay(1);
                        statInfo.showStatus("Ausgef. Sprung: " + 1 + " Takt(e)");
                        break;
                    }
                } else {
                    statInfo.delay(1);
                    statInfo.showStatus("Nicht ausgef. Sprung: " + 1 + " Takt(e)");
                }
                break;




            // Absolute jumps take the target straight from the low 8 bits of ireg, so a taken one
            // needs two steps and no memory access.
            case 0x48:
            case 0x58:
            case 0x59:
            case 0x5A:
                n_state = 0x101;
                switch (c_state) {
                case 0x48:
                    Rechner.outToTraceln("--JMP absol.");
                    break;
                case 0x58:
                    if (alu.getFlag("zero")) {
                        Rechner.outToTraceln("--JZE absol.");
                    } else {
                        Rechner.outToTraceln(
                                "--nicht ausgeführter bedingter Sprung: JZE");
                        c_state = 0x55;
                        demonstrationReady = true;
                    }
                    break;
                case 0x59:
                    if (!alu.getFlag("zero")) {
                        Rechner.outToTraceln("--JNZ absol.");
                    } else {
                        Rechner.outToTraceln(
                                "--nicht ausgeführter bedingter Sprung: JNZ");
                        c_state = 0x56;
                        demonstrationReady = true;
                    }
                    break;
                case 0x5A:
                    if (alu.getFlag("zero") || alu.getFlag("less")) {
                        Rechner.outToTraceln("--JLE absol.");
                    } else {
                        Rechner.outToTraceln(
                                "--nicht ausgeführter bedingter Sprung: JLE");
                        c_state = 0x57;
                        demonstrationReady = true;
                    }
                    break;
                }

                if (!demonstrationReady) {
                    switch (demonstrationStep.get()) {
                    case 1:
                        ireg.activate(1);
                        dbus.activate("ireg", "pc");
                        break;
                    case 2:
                        pc.setValue(ireg.getValue() & 255);
                        pc.activate();
                        demonstrationReady = true;
                        statInfo.delay(1);
                        statInfo.showStatus("Ausgef. Sprung: " + 1 + " Takt(e)");
                        break;
                    }
                } else {
                    statInfo.delay(1);
                    statInfo.showStatus("Nicht ausgef. Sprung: " + 1 + " Takt(e)");
                }
                break;


            // Codes for conditional jumps not taken; they finish at once, with a fetch next.
            case 0x55:
            case 0x56:
            case 0x57:
                n_state = 0x101;
                demonstrationReady = true;
                break;

            // IN writes its value to memory; the write and its animation follow the same pattern
            // as STA absolute.
            case 0x61:
                switch (demonstrationStep.get()) {
                case 1:
                    Rechner.outToTraceln("--IN mem");
                    // The input value is a random integer in 0 to 65535, written once.
                    tag.writeRam(ireg, (int) (Math.random() * Math.pow(2, 16)), 255);
                // Step 1 falls through to here, so the first animation step is shown together with
                // the write.
                case 2:
                    demonstrateWriteRam("ireg", "inOut", demonstrationStep.get());
                    break;
                case 3:
                case 4:
                    demonstrateWriteRam("ireg", "inOut", demonstrationStep.get());
                    if (demonstrationStep.get() == 4 &&
                        (!demonstrationStep.subStepEnabled() || demonstrationStep.getSub() >= 3)) {
                        n_state = 0x101;
                        demonstrationReady = true;
                    }
                    break;
                }
                break;

            case 0x71:
                switch (demonstrationStep.get()) {
                case 1:
                    Rechner.outToTraceln("--OUT mem");
                    ireg.activate(1);
                    abus.activate("ireg", "start");
                    break;
                case 2:
                    // The value read is only printed to the trace as the output port value.
                    int data = tag.readRam(ireg, 255);
                    Rechner.outToTraceln("  OUT-Port <= 0x" +
                                Integer.toString(data, 16));
                    demonstrateReadRam("ireg", "inOut", demonstrationStep.get() - 1);
                    break;
                case 3:
                case 4:
                    demonstrateReadRam("ireg", "inOut", demonstrationStep.get() - 1);
                    if (demonstrationStep.get() == 4 &&
                        (!demonstrationStep.subStepEnabled() || demonstrationStep.getSub() >= 3)) {
                        n_state = 0x101;
                        demonstrationReady = true;
                    }
                    break;
                }
                break;

            // Fetch; state 0x103 runs the same steps as 0x101.
            case 0x101:
            case 0x103:
                switch (demonstrationStep.get()) {
                case 1:
                    Rechner.outToTracelnS("--Fetch");
                    // The snapshot taken here marks the start of a fetch, which is what
                    // setComputer assumes when it resets to state 0x101.
                    bufferComputer();
                    ram.deactivate();
                    abus.activate("pc", "start");
                    break;
                case 2:
                    // The whole instruction word goes into ireg; this call leaves out the 255
                    // argument passed for data accesses.
                    tag.readRam(pc, ireg);
                    demonstrateReadRam("pc", "ireg", demonstrationStep.get() - 1);
                    break;
                case 3:
                case 4:
                    demonstrateReadRam("pc", "ireg", demonstrationStep.get() - 1);
                    break;
                case 5:
                    // With the decode cycle hidden, the fetch decodes by itself and marks this
                    // with c_state 0x103. The high byte of ireg becomes the next state, so 0x3012
                    // leads to 0x30.
                    if (showDecodeCycle) n_state = 0x102;
                    else {
                        c_state = 0x103;
                        pc.setValue(pc.getValue() + 1);
                        n_state = ireg.getValue() / 256;
                    }
                    ireg.activate();
                    demonstrationReady = true;
                    break;
                }
                break;
            // Decode as a step of its own: pc moves past the instruction and the opcode becomes
            // the next state.
            case 0x102:
                switch (demonstrationStep.get()) {
                case 1:
                    Rechner.outToTracelnS("--Decode, " +
                                "nächster Zustand: 0x" + Integer.toString(ireg.getValue() / 256, 16));
                    pc.setValue(pc.getValue() + 1);
                    n_state = ireg.getValue() / 256;
                    pc.activate();
                    demonstrationReady = true;
                    statInfo.delay(1);
                    statInfo.showStatus("Dekodieren: " + 1 + " Takt(e)");
                    break;
                }
                break;


            // Any other code is reported as unknown, explained with the 0x9999 help text and
            // followed by a fetch.
            default:
                Rechner.outToTraceln("     --- Unbekannter Opcode! ---");
                c_state = 0x9999;
                n_state = 0x101;
                demonstrationReady = true;
            }

            // The help text and the address explanation are refreshed only when painting, with the
            // step number as it was before the increment.
            if (doRepaint) {
                setHelpText(c_state, demonstrationStep.get(), demonstrationStep.getSub(), tagResult, tag.getAssociativity(), tag.isFullyAssociative(), tag.getLineSize());
                explainAddress();
            }
            demonstrationStep.inc();
        } else {
            // Befehl abgeschlossen: in den nächsten Zustand wechseln
            if (doRepaint) {
                // Transition phase: the finished instruction's highlights are cleared and a
                // closing help text is shown.
                deactivateAll();
                setHelpText(c_state, 99, 0, 0, tag.getAssociativity(), tag.isFullyAssociative(), tag.getLineSize());
            }
            // A fetch that decoded by itself is charged the decode cycle here, and pc is briefly
            // activated and deactivated.
            if (c_state == 0x103) {
                pc.activate();
                pc.deactivate();
                statInfo.delay(1);
                statInfo.showStatus("Dekodieren: " + 1 + " Takt(e)");
            }
            // Statistics get the old and new state before c_state is overwritten.
            statInfo.singleStep(c_state, n_state);
            c_state = n_state;
            demonstrationReady = false;
            // The next call starts the new state at its first step.
            demonstrationStep.reset();
        }
    }

    /**
     * Animates one of three read steps for an access already made through the tags. Step 1
     * highlights the compared tags, step 2 takes the result code and charges cycles, and step 3
     * lights the path that brings the data to dest. adr names the register that drives the address
     * bus.
     */
    private void demonstrateReadRam(String adr, String dest, int demStep) {
        switch (demStep) {
        case 1: // aktiviere Cache-Tags
            tag.activateCompared();
            break;
        case 2:
            // The result left by the tag.readRam call just before decides the rest of the
            // animation and is counted in the statistics.
            tagResult = tag.getLastResult();
            statInfo.setStat(tagResult);
            if (tagResult == 0x0410) { // Lesen im Cache (hit), Bit 4 gesetzt
                ram.activateCompared();
                cache.activate(MEM_COLOR);
                tag.activate();
                // Direct-Mapped: nur ein Takt
                if (tag.getAssociativity() == 1) {
                    // A hit costs 1 cycle when associativity is 1, and 2 otherwise.
                    statInfo.delay(1);
                    statInfo.showStatus("Lesen aus Cache (direct-mapped): " + 1 + " Takt(e)");
                } else {
                    statInfo.delay(2);
                    statInfo.showStatus("Lesen aus Cache: " + 2 + " Takt(e)");
                }
            } else if (tagResult == 0x0420 || tagResult == 0x0421) { // Lesen in Cache (miss), Bit 5 gesetzt
                // A miss is charged 10 cycles for the first word and 3 for each further word of
                // the line: line size 4 gives 19 cycles, shown as 10+3+3+3.
                abus.activate(adr, "start", "ram");
                ram.activate();
                statInfo.delay(10 + 3 * (tag.getLineSize() - 1));
                String status = new String("Lesen aus Hauptspeicher: " + 10);
                for (int i = 0; i < tag.getLineSize() - 1; i++) {
                    status = status + "+" + 3;
                }
                statInfo.showStatus(status +
                                    " Takt(e)");
            } else if (tagResult == 0x0422) { // Lesen in Cache (miss), dirty
                // A miss that must first write back a dirty line is shown in three sub-steps.
                if (!demonstrationStep.subStepEnabled()) {
                    demonstrationStep.startSubStepping(3);
                }
                switch (demonstrationStep.getSub()) {
                case 1: // write to RAM
                    // The flushed line's words are written into the cache cells of that line and
                    // highlighted, then restoreLine puts the saved line back.
                    cache.saveLine();
                    cache.saveAddress();
                    int[] flushLine = tag.getFlushLine();
                    // Aligns the cache address to the start of its line when the sizes are powers
                    // of two: with 8 cells and line size 2 the mask is 6, so address 5 becomes 4.
                    int cacheAddress = cache.getAddress() & (cache.getMemorySize() - tag.getLineSize());
                    for (int i = 0; i < flushLine.length; i++) {
                        cache.setAddress(cacheAddress + i);
                        cache.setValue(flushLine[i]);
                    }
                    cache.activate(MEM_COLOR_ACTIVATED);
                    cache.restoreLine();
                    abus.activate(adr, "start", "ram");
                    dbus.activate("cache", "start");

                    break;
                case 2:
                    ram.saveAddress();
                    // Steps the RAM address over each word of the flushed line, starting at the
                    // flush address.
                    for (int i = 0; i < tag.getLineSize(); i++) {
                        ram.setAddress(tag.getFlushAddress() + i);
                    }
                    ram.activate(MEM_COLOR_ACTIVATED);
                    break;
                case 3:
                    ram.deactivate();
                    ram.paint(onScreenGC);
                    // Restores the RAM and cache addresses saved in sub-steps 1 and 2, then
                    // charges the same cost as a plain miss.
                    ram.restoreAddress();
                    ram.activate();

                    cache.deactivate();
                    cache.paint(onScreenGC);
                    cache.restoreAddress();
                    dbus.deactivate();
                    statInfo.delay(10 + 3 * (tag.getLineSize() - 1));
                    String status = new String("Lesen aus Hauptspeicher: " + 10);
                    for (int i = 0; i < tag.getLineSize() - 1; i++) {
                        status = status + "+" + 3;
                    }
                    statInfo.showStatus(status +
                                        " Takt(e)");
                    break;
                default:
                    Rechner.out("FEHLER in Speicherhierarchie.demonstrateReadRam: subStep > 3");
                }
            } else {
                Rechner.out("FEHLER in Speicherhierarchie.demonstrateReadRam: " +
                            Integer.toString(c_state, 16) + ", " + Integer.toString(tagResult, 16));
            }
            break;
        case 3: // Speicher (abhängig von Cache-Erfolg) aktivieren
            tag.deactivate();
            // On a hit the data come from the cache; a destination of akku is reached through the
            // ALU output and its bus.
            if (tagResult == 0x0410) { // Lesen im Cache (hit), Bit 4 gesetzt
                ram.deactivate();
                if (dest.equalsIgnoreCase("akku")) {
                    dbus.activate("cache", "aluOutput");
                    aluOutputBus.activate("end", "akku");
                } else {
                    dbus.activate("cache", dest);
                }
            } else if (tagResult == 0x0421) { // Lesen in Cache (miss), Bit 5 gesetzt
                // 0x0421 sends the RAM data straight to the destination and leaves the cache out.
                if (dest.equalsIgnoreCase("akku")) {
                    dbus.activate("start", "aluOutput");
                    aluOutputBus.activate("end", "akku");
                } else {
                    dbus.activate("start", dest);
                }
            } else if (tagResult == 0x0420 || tagResult == 0x0422) { // Lesen in Cache (miss), Daten auch in den Cache
                // 0x0420 and 0x0422 send the RAM data both to the destination and into the cache,
                // whose cells and tags are highlighted.
                cache.activate();
                tag.activate();
                if (dest.equalsIgnoreCase("akku")) {
                    dbus.activate("start", "cache", "aluOutput");
                    aluOutputBus.activate("end", "akku");
                } else {
                    dbus.activate("start", dest, "cache");
                }
            }
            // When the data feed the right ALU input, akku is shown on the left input as well.
            if (dest.equalsIgnoreCase("aluRightInput")) aluLeftInputBus.activate("akku", "end");
            break;
        default:
        }
    }

    /**
     * Animates one of four write steps for a write already made through the tags: step 1 shows the
     * address, step 2 the tag comparison, step 3 the data path for the result code and step 4 the
     * cost. After step 4 it sets demonstrationReady, unless a dirty replacement is sub-stepping,
     * in which case the third sub-step sets it.
     */
    private void demonstrateWriteRam(String adr, String src, int demStep) {
        switch (demStep) {
        case 1: // set address
            // ireg is highlighted as the address source; jreg gets no extra highlight here, and
            // any other name is reported as an error.
            if (adr.equalsIgnoreCase("ireg")) ireg.activate(1);
            else if (adr.equalsIgnoreCase("jreg")) {
                ;
            } else Rechner.out("FEHLER in Speicherhierarchie.demonstrateWriteRam: " +
                                    "Unbekanntes Register für Adresse!");
            abus.activate(adr, "start");

            break;
        case 2:
            tag.activateCompared();
            break;
        case 3:
            tagResult = tag.getLastResult();
            statInfo.setStat(tagResult);
            // A hit where RAM is written as well: the address goes to RAM and the data to both RAM
            // and cache.
            if (tagResult == 0x0440) { // Schreiben im Cache (hit)
                abus.activate(adr, "start", "ram");
                if (src.equalsIgnoreCase("akku")) {
                    aluOutputBus.activate("akku", "end");
                    dbus.activate("aluOutput", "start", "cache");
                } else {
                    dbus.activate(src, "start", "cache");
                }
            } else if (tagResult == 0x0448) { // Schreiben in Cache (miss), ohne Tag-Update
                // A miss written to RAM only, with the tags left unchanged.
                abus.activate(adr, "start", "ram");
                if (src.equalsIgnoreCase("akku")) {
                    aluOutputBus.activate("akku", "end");
                    dbus.activate("aluOutput", "start");
                } else {
                    dbus.activate(src, "start");
                }
            } else if (tagResult == 0x0430 ||
                       tagResult == 0x0431) { // Schreiben in Cache (hit oder miss), mit Tag-Update
                // Written into the cache only.
                if (src.equalsIgnoreCase("akku")) {
                    aluOutputBus.activate("akku", "end");
                    dbus.activate("aluOutput", "cache");
                } else {
                    dbus.activate(src, "cache");
                }
            } else if (tagResult == 0x0438) { // Schreiben nur in den RAM
                abus.activate(adr, "start", "ram");
                if (src.equalsIgnoreCase("akku")) {
                    aluOutputBus.activate("akku", "end");
                    dbus.activate("aluOutput", "start");
                } else {
                    dbus.activate(src, "start");
                }
            } else if (tagResult == 0x0432) { // Zu ersetzende Zeile schreiben
                // The line being replaced goes from the cache to RAM first; the new data follow in
                // sub-step 2 of step 4.
                cache.activate(MEM_COLOR_ACTIVATED);
                abus.activate("start", "ram");
                dbus.activate("cache", "start");
            } else {
                Rechner.out("FEHLER in Speicherhierarchie.demonstrateWriteRam: " +
                            Integer.toString(c_state, 16) + ", " +
                            Integer.toString(tagResult, 16));
            }
            break;
        case 4:
            tag.deactivate();
            if (tagResult == 0x0440) { // Schreiben im Cache (hit)
                // A hit that also writes RAM is charged the RAM write, 10 cycles.
                ram.activate();
                cache.activate();
                tag.activate();
                statInfo.delay(10);
                statInfo.showStatus("Schreiben (WT: RAM bestimmt): " + 10 +
                                    " Takt(e)");
            } else if (tagResult == 0x0448) { // Schreiben in Cache (miss), ohne Tag-Update
                ram.activate(MEM_COLOR);
                statInfo.delay(10);
                statInfo.showStatus(
                        "Schreiben (write around: nur RAM): " + 10 +
                        " Takt(e)");
            } else if (tagResult == 0x0430) { // Schreiben in Cache (hit) MIT Tag-Update
                // Cache-only writes cost 2 cycles, for a hit and for a clean miss alike.
                ram.activateCompared();
                cache.activate(MEM_COLOR);
                tag.activate();
                statInfo.delay(2);
                statInfo.showStatus(
                        "Schreiben (WB, hit: nur Cache): " + 2 +
                        " Takt(e)");
            } else if (tagResult == 0x0431) { // Schreiben in Cache, miss, clean
                ram.activateCompared();
                cache.activate(MEM_COLOR);
                tag.activate();
                statInfo.delay(2);
                statInfo.showStatus(
                        "Schreiben (WB, miss, clean: nur Cache): " + 2 +
                        " Takt(e)");
            } else if (tagResult == 0x0432) {
                // Replacing a dirty line takes three sub-steps: 10 cycles for the RAM write, then
                // the new data to the cache, then 2 more cycles, 12 in all.
                if (!demonstrationStep.subStepEnabled()) {
                    demonstrationStep.startSubStepping(3);
                }
                switch (demonstrationStep.getSub()) {
                case 1: // zu ersetzende Zeile in den RAM schreiben
                    ram.activate(MEM_COLOR_ACTIVATED);
                    statInfo.delay(10);
                    statInfo.showStatus("Schreiben in den Hauptsp.: " + 10 +
                                " Takt(e)");
                    break;
                case 2: // write new contents to cache
                    deactivateAll();
                    if (adr.equalsIgnoreCase("ireg")) ireg.activate(1);
                    abus.activate(adr, "start");
                    if (src.equalsIgnoreCase("akku")) {
                        aluOutputBus.activate("akku", "end");
                        dbus.activate("aluOutput", "cache");
                    } else {
                        dbus.activate(src, "cache");
                    }
                    break;
                case 3:
                    cache.activate();
                    tag.activate();
                    statInfo.delay(2);
                    statInfo.showStatus("Schreiben (WB, miss, clean: nur Cache): " +
                                2 +
                                " Takt(e)");
                    // The last sub-step ends the access itself, because the check below skips it
                    // while sub-stepping is active.
                    demonstrationReady = true;
                    break;
                default:
                    Rechner.out("FEHLER in Speicherhierarchie.demonstrateWriteRam: subStep > 3");

                }
            } else if (tagResult == 0x0438) {
                ram.activate(MEM_COLOR);
                statInfo.delay(10);
                statInfo.showStatus(
                        "Schreiben (write around: nur RAM): " + 10 +
                        " Takt(e)");
            }
            if (!demonstrationStep.subStepEnabled()) {
                demonstrationReady = true;
            }
            break;
        default:
        }
    }
}
