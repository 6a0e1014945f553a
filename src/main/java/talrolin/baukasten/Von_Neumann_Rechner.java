package talrolin.baukasten;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import symantec.itools.awt.InfoTipManager;

/**
 * A simple Von-Neumann computer built from the components of the
 * Rechner-Baukasten.
 */
public class Von_Neumann_Rechner extends Rechner {
  /** The version string of this applet. */
  public static final String VERSIONSTRING = "Von-Neumann-Rechner 1.2.0";
  /**
   * The (internal) address bus (used by the PC to fetch instructions and by the
   * IREG and JREG to address operands).
   */
  protected SimpleBus abus;
  /** The (internal) data bus. */
  protected SimpleBus dbus;
  /** The bus from the accumulator to the left input of the ALU. */
  protected SimpleBus aluLeftInputBus;
  /**
   * The bus from the ALU to accumulator that transports the output of the ALU.
   */
  protected SimpleBus aluOutputBus;
  /** The output bus of the incrementer ("pcInc"), leading to the PC. */
  protected SimpleBus pcIncOutputBus;
  /** The upper input line of the incrementer ("pcInc"). */
  protected SimpleBus pcIncUpperInputBus;
  /** The lower input line of the incrementer ("pcInc"). */
  protected SimpleBus pcIncLowerInputBus;
  /** Auxiliary register holding the indirect address for LDA and STA. */
  protected Register16 jreg;
  /** The accumulator, also the left operand of the ALU. */
  protected Register16 akku;
  /**
   * The 8 bit program counter "PC"; it points to the next instruction in the
   * memory.
   */
  protected Register8 pc;
  /**
   * The instruction register IREG stores the current instruction from the
   * memory.
   */
  protected Register16Split ireg;
  /** The random access memory (RAM). */
  protected EditableMemory ram;
  /** A very simple arithmetic-logic unit (ALU). */
  protected ALU alu;
  /** The auxiliary ALU "pcInc", which adds 1 to the current pc. */
  protected ALU pcInc;
  /** The control elements (buttons) for simulations. */
  protected SimControl SimControl;
  /** A Window offering some statistical information. */
  protected StatInfo statInfo;
  /** Library holding all help texts. */
  protected DescriptionLibrary descriptionLibrary;
  /**
   * This area shows a help text according to the current activity in the
   * simulator.
   */
  protected RTFTextArea helpText;
  /** The current result of the ALU. */
  protected int aluResult;
  /** The trace text of the current ALU opcode. */
  protected String aluOpcode = "";
  /** The progress window which is shown at the startup of the applet. */
  protected LoadProgress wm;

  /**
   * Provides applet information.
   * 
   * @return The applet information.
   */
  public String getAppletInfo() {
    return "Von-Neumann-Rechner aus Komponenten des Rechner-Baukastens von Erika Beispiel";
  }

  /**
   * Returns the version string of this class.
   * 
   * @return The version string.
   */
  public String getVersionString() {
    return VERSIONSTRING;
  }

  /** Initializes the applet and the components of the machine. */
  public void init() {
    // The increments in init and initComponents add up to exactly this total of 90. Change them
    // together.
    wm = new LoadProgress("Bitte warten, die Klassen f\u00fcr das applet\n'"
        + VERSIONSTRING + "'\nwerden geladen.",
        90, // defaultTotal
        this);

    System.out.println(VERSIONSTRING);
    System.out.println("VNR: Initialisierung - Anfang");

    // Set preferred and minimum size:
    initialize(new Dimension(510, 490), new Dimension(510, 380));
    wm.inc(9);

    // An empty program parameter falls back to "bubblesort".
    if (PROGRAM.equals("")) {
      PROGRAM = "bubblesort";
    }
    initComponents();
    SimControl = new SimControl(this);
    wm.inc(47);
    SimControl.setTitle("Rechner steuern");
    wm.inc(1);
    wm.inc(4);
    wm.inc(1);
    show();
    SimControl.show();
    wm.inc(1);
    // Right-aligns the version string 5 pixels from the right edge, on the first text line.
    versionStringX = WIDTH - stringWidth(DIALOGFONT, VERSIONSTRING) - 5;
    versionStringY = DIALOGFONTHEIGHT;
    wm.inc(1);
    wm.hide();
    wm.dispose();
    System.out.println("VNR: Initialisierung - Ende");
    paint(onScreenGC);
  }

  /** Initializes the displayed components of the applet. */
  protected synchronized void initComponents() {
    // Small fonts get a lower cell height and a larger left offset for the RAM.
    final int cellY = (SMALLFONTSIZE < 12) ? 4 : 8;
    final int ramX = (SMALLFONTSIZE < 12) ? 12 : 2;

    // This RAM holds both program and data.
    ram = new EditableMemory("Programm- und Datenspeicher", ramX, 36, 8, cellY,
        1 << 8, 16, this);
    wm.inc(8);
    ram.initRam(PROGRAM);
    // editableFlags is a bit mask: 16 RAM, 8 PC, 4 IREG, 2 JREG, 1 accumulator.
    ram.setEditable((editableFlags & 16) == 16);
    ram.showOpcodes(showOpcodes);
    ram.allowBreakpoints(true);

    Point coord = ram.getCoordinates("bottom");
    int dbusStartX = coord.x;
    int dbusStartY = coord.y;

    wm.inc(3);
    dbus = new SimpleBus("Datenbus", dbusStartX, dbusStartY, 0, 185, this);
    wm.inc(1);
    dbus.setLabelPosition("left", "start");
    dbus.addEdge("pc", 0, 65, 100, 0);
    dbus.addEdge("ireg", 0, 110, 100, 0);
    dbus.addEdge("jreg", 0, 160, 100, 0);
    dbus.addEdge("aluRightInput", 0, 50, -50, 0, 0, 10);
    dbus.addEdge("inOut", 0, 185, 170, 0);
    wm.inc(1);

    coord = dbus.getCoordinates("pc", "end");
    pc = new Register8("Programmz\u00e4hler", coord.x, coord.y - LINEWIDTH, "left", this);
    pc.setEditable((editableFlags & 8) == 8);
    wm.inc(1);
    coord = dbus.getCoordinates("ireg", "end");
    ireg = new Register16Split("Befehlsregister", coord.x, coord.y, "left", this);
    ireg.setEditable((editableFlags & 4) == 4);
    wm.inc(1);
    coord = dbus.getCoordinates("jreg", "end");
    jreg = new Register16("Hilfsregister", coord.x, coord.y, "left", this);
    jreg.setEditable((editableFlags & 2) == 2);
    wm.inc(1);

    coord = dbus.getCoordinates("aluRightInput", "end");
    alu = new ALU("ALU", coord.x, coord.y, "rightInput", this);
    wm.inc(1);

    // Neuen PC-Inkrementierer anlegen.
    coord = pc.getCoordinates("rightTop");
    Point coord2 = pc.getCoordinates("leftBottom");
    pcInc = new ALU("", coord2.x - 10, coord.y - 15, coord.x - coord2.x, coord2.y
        - coord.y, "rightBottom", "<", this);

    coord = pc.getCoordinates("left");
    coord2 = pcInc.getCoordinates("output");
    int gap = 10;
    pcIncOutputBus = new SimpleBus("", coord2.x - gap, coord.y -
        LINEWIDTH, coord.x - coord2.x + gap, 0, 0, this);
    coord = pcIncOutputBus.getCoordinates("start");

    pcIncOutputBus.addEdge("pcInc", 0, 0, 0, coord2.y - coord.y, coord2.x - coord.x, 0);
    pcIncOutputBus.setFlag("pcInc", 0);

    coord = pcInc.getCoordinates("lowerInput");
    coord2 = pc.getCoordinates("right");
    gap = 55;
    pcIncLowerInputBus = new SimpleBus("", coord.x, coord.y, coord2.x - coord.x + gap, 0, 0, this);
    coord = pcIncLowerInputBus.getCoordinates("end");

    pcIncLowerInputBus.addEdge("pc", coord.x
        - pcIncLowerInputBus.getCoordinates("start").x
        - LINEWIDTH, 0, 0, coord2.y - coord.y
        - LINEWIDTH, coord2.x - coord.x + LINEWIDTH, 0);
    pcIncLowerInputBus.setFlag("pc", 0);

    // Retrieve the upper input position of the PC-Inc and create
    // the bus carrying a fixed value.
    coord = pcInc.getCoordinates("upperInput");
    pcIncUpperInputBus = new SimpleBus("", coord.x, coord.y, 20, 0, 0, this);

    coord = ram.getCoordinates("right");
    int abusStartX = coord.x;
    int abusStartY = coord.y;
    abus = new SimpleBus("Adre\u00dfbus", abusStartX, abusStartY, 65, 0, this);
    wm.inc(1);
    coord = pc.getCoordinates("right");
    // Edge offsets are relative to the bus start, hence the translation by the start point.
    coord.translate(-abusStartX, -abusStartY);
    // The three branches leave the 65-pixel bus at x offsets 20, 40 and 60, so their vertical legs
    // stay apart.
    abus.addEdge("pc", 20, 0, 0, coord.y + LINEWIDTH, coord.x - 20, 0);
    coord = ireg.getCoordinates("right");
    coord.translate(-abusStartX, -abusStartY);
    abus.addEdge("ireg", 40, 0, 0, coord.y, coord.x - 40, 0);
    coord = jreg.getCoordinates("right");
    coord.translate(-abusStartX, -abusStartY);
    abus.addEdge("jreg", 60, 0, 0, coord.y, coord.x - 60, 0);
    wm.inc(1);

    coord = alu.getCoordinates("output");
    aluOutputBus = new SimpleBus("", coord.x, coord.y, 0, 25, this);
    wm.inc(1);

    coord = aluOutputBus.getCoordinates("end");
    coord.translate(-dbusStartX, -dbusStartY);
    dbus.addEdge("aluOutput", 0, coord.y, coord.x, 0);
    aluOutputBus.addEdge("akku", 0, 25, -20, 0);

    coord = aluOutputBus.getCoordinates("akku", "end");

    akku = new Register16("Akku", coord.x, coord.y, "right", this);
    akku.setEditable((editableFlags & 1) == 1);
    wm.inc(1);
    coord = alu.getCoordinates("leftInput");
    int aluLeftInputBusStartX = coord.x;
    int aluLeftInputBusStartY = coord.y - 10 - LINEWIDTH;
    aluLeftInputBus = new SimpleBus("", aluLeftInputBusStartX,
        aluLeftInputBusStartY, 0, 10 + LINEWIDTH, 0, this);
    wm.inc(1);

    coord = akku.getCoordinates("left");
    coord.translate(-aluLeftInputBusStartX, -aluLeftInputBusStartY);

    aluLeftInputBus.addEdge("akku", 0, 0,
        coord.x - 10 - LINEWIDTH, 0,
        0,
        coord.y,
        10 + LINEWIDTH, 0);
    aluLeftInputBus.setFlag("akku", 0);

    // No connections for the upper input of the incrementer (pcIncUpperInputBus).

    abus.setConnection("start", ram, 2);
    abus.setConnection("pc", pc, 1);
    abus.setConnection("ireg", ireg, 1);
    abus.setConnection("jreg", jreg, 1);
    dbus.setConnection("start", ram, 3);
    dbus.setConnection("pc", pc, 2);
    dbus.setConnection("ireg", ireg, 3);
    dbus.setConnection("jreg", jreg, 2);
    dbus.setConnection("aluRightInput", alu, 2);
    dbus.setConnection("aluOutput", aluOutputBus, 3);
    aluOutputBus.setConnection("start", alu, 1);
    aluOutputBus.setConnection("akku", akku, 3);
    aluLeftInputBus.setConnection("end", alu, 2);
    aluLeftInputBus.setConnection("akku", akku, 1);
    pcIncOutputBus.setConnection("end", pc, 2);
    pcIncOutputBus.setConnection("pcInc", pcInc, 1);
    pcIncLowerInputBus.setConnection("start", pcInc, 2);
    // The upper input of pcInc always carries the constant 1.
    pcIncUpperInputBus.setValue(1);

    // Verbindungen wirklich alle definiert?
    if (abus.getNumberOfConnections() != abus.getNumberOfEdges() + 1
        || dbus.getNumberOfConnections() != dbus.getNumberOfEdges()
        || aluOutputBus.getNumberOfConnections() != aluOutputBus.getNumberOfEdges() + 1
        || aluLeftInputBus.getNumberOfConnections() != aluLeftInputBus.getNumberOfEdges() + 1
        || pcIncOutputBus.getNumberOfConnections() != pcIncOutputBus.getNumberOfEdges() + 1
        || pcIncLowerInputBus.getNumberOfConnections() != pcIncLowerInputBus.getNumberOfEdges()) {

      out("Sie haben eine Kante eines Busses nicht " +
          "mit setConnection() angeschlossen!");
    }

    coord = dbus.getCoordinates("end");
    helpText = new RTFTextArea(SMALLFONT, 4, 70);
    add(helpText);
    helpText.setLocation(0, coord.y + 10);
    // Width is capped at the screen width, and the height takes what is left below the data bus
    // after a 10-pixel gap.
    helpText.setSize(Math.min(WIDTH, getScreenSize().width), HEIGHT - coord.y - 10);
    wm.inc(2);
    descriptionLibrary = new DescriptionLibrary();
    wm.inc(1);
    helpText.setText("Hier werden Hilfetexte erscheinen.");
    wm.inc(1);
  }

  /**
   * Initializing the RAM with a given program name.
   * 
   * @param program The program to initialize the RAM with.
   */
  public void initRam(String program) {
    // Stored so that stopSimulation later reloads the same program.
    PROGRAM = program;
    ram.initRam(program);
  }

  /**
   * Repaints this component by calling its version with an additional boolean
   * value.
   * 
   * @param onScreenGC The graphics object used to paint the components onto.
   * @see #paint(Graphics onScreenGC, boolean calledFromExtendingClass)
   */
  public synchronized void paint(Graphics onScreenGC) {
    paint(onScreenGC, false);
  }

  /**
   * Repaints this component.
   * 
   * @param onScreenGC The graphics object used to paint the components onto.
   * @param calledFromExtendingClass If this method is called from another class
   *        extending this one the double buffered images must not be drawn
   *        because they would hide all changes from the extending class.
   */
  public synchronized void paint(Graphics onScreenGC, boolean calledFromExtendingClass) {

    Rectangle size = bounds();
    offScreenGC.setColor(BACKGROUND);
    offScreenGC.fillRect(0, 0, size.width, size.height);
    abus.paint(offScreenGC);
    dbus.paint(offScreenGC);
    aluLeftInputBus.paint(offScreenGC);
    aluOutputBus.paint(offScreenGC);
    pcIncOutputBus.paint(offScreenGC);
    pcIncLowerInputBus.paint(offScreenGC);
    pcIncUpperInputBus.paint(offScreenGC);
    akku.paint(offScreenGC);
    pc.paint(offScreenGC);
    ireg.paint(offScreenGC);
    jreg.paint(offScreenGC);
    alu.paint(offScreenGC);
    pcInc.paint(offScreenGC);
    offScreenGC.setColor(Color.black);
    offScreenGC.setFont(DIALOGFONT);

    Point coord = dbus.getCoordinates("inOut", "end");
    offScreenGC.drawString("Ein-/Ausgabe", coord.x + 5, coord.y + 5);
    coord = pcIncUpperInputBus.getCoordinates("end");
    offScreenGC.drawString("1", coord.x + 5, coord.y + 5);

    offScreenGC.drawString(VERSIONSTRING, versionStringX, versionStringY);
    // An extending class must blit the off-screen image itself after adding its own drawing.
    if (!calledFromExtendingClass) {
      onScreenGC.drawImage(offScreenImage, 0, 0, this);
    }
    helpText.repaint();

    // The RAM draws straight onto the screen after the blit, so the off-screen image cannot cover
    // it.
    ram.paint(onScreenGC);
  }

  /**
   * Repaints all activated components in this component by calling its version
   * with an additional boolean value.
   * 
   * @param onScreenGC The graphics object used to paint the components onto.
   * @see #paintActivated(Graphics onScreenGC, boolean
   *      calledFromExtendingClass)
   */
  public synchronized void paintActivated(Graphics onScreenGC) {
    paintActivated(onScreenGC, false);
  }

  /**
   * Repaints all activated components in this component.
   * 
   * @param onScreenGC The graphics object used to paint the components onto.
   * @param calledFromExtendingClass If this method is called from another class
   *        extending this one the double buffered images must not be drawn
   *        because they would hide all changes from the extending class.
   */
  public synchronized void paintActivated(Graphics onScreenGC, boolean calledFromExtendingClass) {

    abus.paintActivated(offScreenGC);
    dbus.paintActivated(offScreenGC);
    aluLeftInputBus.paintActivated(offScreenGC);
    aluOutputBus.paintActivated(offScreenGC);
    pcIncOutputBus.paintActivated(offScreenGC);

    pcIncLowerInputBus.paintActivated(offScreenGC);
    pcIncUpperInputBus.paintActivated(offScreenGC);
    akku.paintActivated(offScreenGC);
    pc.paintActivated(offScreenGC);
    ireg.paintActivated(offScreenGC);
    jreg.paintActivated(offScreenGC);
    alu.paintActivated(offScreenGC);
    pcInc.paintActivated(offScreenGC);
    if (!calledFromExtendingClass) {
      onScreenGC.drawImage(offScreenImage, 0, 0, this);
    }
    ram.paintActivated(onScreenGC);
  }

  /** Hides the control window when the applet is stopped. */
  public void stop() {
    super.stop();
    if (SimControl != null) {
      SimControl.hide();
    }
  }

  /** Shows the control window when the applet is started. */
  public void start() {
    super.start();
    bounds();
    if (SimControl != null) {
      SimControl.show();
    }
  }

  /**
   * Show an info tip of the recognized component.
   * 
   * @param p the exact mouse position of the info tip request.
   */
  public void showInfoTip(Point p) {
    if (infoTipLabel == null) {
      return;
    }
    String itt = "";
    Color bg = Color.yellow;
    // The first hit wins, so this order decides where components overlap.
    if (abus.intersectsWith(p)) {
      itt = abus.getInfoTipTextWithLabel(p);
    } else if (dbus.intersectsWith(p)) {
      itt = dbus.getInfoTipTextWithLabel(p);
    } else if (aluLeftInputBus.intersectsWith(p)) {
      itt = "Linker ALU-Eingang: " +
          aluLeftInputBus.getInfoTipText(p);
    } else if (aluOutputBus.intersectsWith(p)) {
      itt = "ALU-Ausgang: " +
          aluOutputBus.getInfoTipText(p);
    } else if (pc.intersectsWith(p)) {
      itt = pc.getInfoTipTextWithLabel(p);
    } else if (ireg.intersectsWith(p)) {
      itt = ireg.getInfoTipTextWithLabel(p, true);
    } else if (jreg.intersectsWith(p)) {
      itt = jreg.getInfoTipTextWithLabel(p);
    } else if (akku.intersectsWith(p)) {
      itt = akku.getInfoTipTextWithLabel(p);
    } else if (alu.intersectsWith(p)) {
      itt = "ALU: " + alu.getInfoTipText(p);
    } else if (ram.intersectsWith(p)) {
      itt = ram.getInfoTipTextWithLabel(p);
    } else if (pcInc.intersectsWith(p)) {
      itt = "PC-Inkrementierer: " + pcInc.getInfoTipText(p);
    } else if (pcIncOutputBus.intersectsWith(p)) {
      itt = pcIncOutputBus.getInfoTipTextWithLabel(p);
    } else if (pcIncUpperInputBus.intersectsWith(p)) {
      itt = "Fester Wert: " + pcIncUpperInputBus.getInfoTipText(p);
    } else if (pcIncLowerInputBus.intersectsWith(p)) {
      itt = pcIncLowerInputBus.getInfoTipTextWithLabel(p);
    }

    // p is the exact mouse position.
    int stringWidth = stringWidth(SMALLFONT, itt);
    final int gap = 16;
    // Flips the tip to the left of the pointer when it would cross the right edge. Example: width
    // 510, x 450, text 80 wide: 450 + 16 + 80 = 546 > 510, so x becomes 450 - 80 - 24 = 346 and
    // the text is drawn from 362.
    if (p.x + gap + stringWidth > bounds().width) {
      p = new Point(p.x - stringWidth - 3 * gap / 2, p.y);
    }
    if (p.y + SMALLFONTHEIGHT > bounds().height) {
      p = new Point(p.x, p.y - SMALLFONTHEIGHT);
    }
    InfoTipManager.draw(p.x + gap, p.y, itt, SMALLFONTMETRICS, bg, Color.black);
    Rectangle b = infoTipPanel.getBounds();
    infoTipLabel.setText(itt);
    infoTipLabel.setBounds(0, 0, b.width, b.height);
    infoTipLabel.setBackground(bg);
  }

  /** Setzt alle Komponenten auf "nicht aktiv". */
  public void deactivateAll() {
    // While locked, the activation state is kept so silent runs do not touch it; scrollAll
    // likewise does nothing then.
    if (!activationLocked) {
      dbus.deactivate();
      abus.deactivate();
      aluLeftInputBus.deactivate();
      aluOutputBus.deactivate();
      pcIncOutputBus.deactivate();
      pcIncUpperInputBus.deactivate();
      pcIncLowerInputBus.deactivate();
      akku.deactivate();
      pc.deactivate();
      ireg.deactivate();
      jreg.deactivate();
      ram.deactivate();
      alu.deactivate();
      pcInc.deactivate();
    }
  }

  /** Scrollt alle Busse und zeichnet die aktivierten Busse neu. */
  public synchronized void scrollAll() {
    if (!activationLocked) {
      dbus.scroll();
      abus.scroll();
      aluLeftInputBus.scroll();
      aluOutputBus.scroll();
      pcIncOutputBus.scroll();
      pcIncUpperInputBus.scroll();
      pcIncLowerInputBus.scroll();
      abus.paintActivated(offScreenGC);
      dbus.paintActivated(offScreenGC);
      aluLeftInputBus.paintActivated(offScreenGC);
      aluOutputBus.paintActivated(offScreenGC);
      pcIncOutputBus.paintActivated(offScreenGC);
      pcIncUpperInputBus.paintActivated(offScreenGC);
      pcIncLowerInputBus.paintActivated(offScreenGC);
      onScreenGC.drawImage(offScreenImage, 0, 0, this);
    }
  }

  /** Blinken aller Komponenten. */
  public void blinkAll() {
    blinker = !blinker;
    ireg.blink(blinker);
    jreg.blink(blinker);
    pc.blink(blinker);
    akku.blink(blinker);
    ram.blink(blinker);
    alu.blink(blinker);
    pcInc.blink(blinker);
  }

  /** Update aller Komponenten: */
  public void updateAll() {
    akku.updateValues();
    pc.updateValues();
    ireg.updateValues();
    jreg.updateValues();
    ram.updateAll();
    alu.updateValues();
    pcInc.updateValues();
  }

  /** Sperrt alle Komponenten. */
  public void lockAll() {
    if (!activationLocked) {
      activationLocked = true;

      traceWindow.lock();

      abus.lock();
      dbus.lock();
      aluLeftInputBus.lock();
      aluOutputBus.lock();
      pcIncOutputBus.lock();
      pcIncUpperInputBus.lock();
      pcIncLowerInputBus.lock();

      akku.lock();
      pc.lock();
      ireg.lock();
      jreg.lock();
      ram.lock();

      alu.lock();
      pcInc.lock();
    }
  }

  /** Entsperrt alle Komponenten. */
  public void unlockAll() {
    if (activationLocked) {

      activationLocked = false;

      traceWindow.unlock();

      abus.unlock();
      dbus.unlock();
      aluLeftInputBus.unlock();
      aluOutputBus.unlock();
      pcIncOutputBus.unlock();
      pcIncUpperInputBus.unlock();
      pcIncLowerInputBus.unlock();

      akku.unlock();
      pc.unlock();
      ireg.unlock();
      jreg.unlock();
      ram.unlock();

      alu.unlock();
      pcInc.unlock();
    }
  }

  /** Invalidates the image caches of the RAM and all buses. */
  public synchronized void invalidateAllImageCaches() {
    ram.invalidateImageCache();

    dbus.invalidateImageCache();
    abus.invalidateImageCache();
    aluLeftInputBus.invalidateImageCache();
    aluOutputBus.invalidateImageCache();
    pcIncOutputBus.invalidateImageCache();
    pcIncUpperInputBus.invalidateImageCache();
    pcIncLowerInputBus.invalidateImageCache();
  }

  /** Sets the flag to show opcodes in the RAM. */
  public void showAllOpcodes(boolean b) {
    showOpcodes = b;
    ram.showOpcodes(b);
    paint(onScreenGC);
  }

  /** Shows the help text for the given state and demonstration step. */
  protected void setHelpText(int cState, int demStep) {
    helpText.setText(descriptionLibrary.helpText_Von_Neumann_Rechner(cState, demStep));
  }

  public synchronized void timerWokeUp(String title) {
    // Timer titles are compared ignoring case; other titles are ignored.
    if (title.equalsIgnoreCase("scrolltimer")) {
      scrollAll();
    } else if (title.equalsIgnoreCase("blinktimer")) {
      blinkAll();
      onScreenGC.drawImage(offScreenImage, 0, 0, this);
    }
  }

  public void stopSimulation() {
    demonstrationReady = true;
    // 257 is the fetch state. With the ready flag set, the next demonstrate call starts a fresh
    // fetch.
    n_state = 257;
    c_state = 257;
    pc.setValue(0);
    akku.setValue(0);
    ireg.setValue(0);
    jreg.setValue(0);
    // Resets the ALU display with an ADD of 0 and 0.
    alu.calculate(ADD_MEM, 0, 0, true);
    // Reloads the program named in PROGRAM, discarding RAM changes made by the run.
    ram.initRam(PROGRAM);
    setHelpText(c_state, 1);
  }

  /** Geht bis zum n\u00e4chsten Breakpoint im RAM. */
  public void goUntilBreakpoint() {
    if (ram.hasBreakpoint()) {
      int stopper = 0;
      int displayValue = 0;
      boolean traceShowing = traceWindow.isShowing();
      if (traceShowing) {
        traceWindow.hide();
      }
      // The scroll and blink threads are paused for the silent run and resumed afterwards; the
      // blink thread may be absent.
      scrollThread.suspend();
      if (blinkThread != null) {
        blinkThread.suspend();
      }
      int pcValue;
      // Each pass executes one whole instruction without repainting. The loop ends as soon as the
      // PC points at a breakpoint cell, so the instruction in that cell is not yet executed.
      do {
        singleInstruction(false);
        // Cuts off a run that reaches no breakpoint within 600 instructions. The pre-decrement
        // makes the message report 600, and -1 then suppresses the success line below.
        if (++stopper > 600) {
          out(new StringBuffer("BREAKPOINT: Nach ").append(--stopper).append(
              " Schritten zwangsgestoppt!").toString());
          stopper = -1;
          break;
        }
        pcValue = pc.getValue();
        // After the decode step the PC already points to the next cell.
        if (c_state == 259) {
          pcValue--;
        }
        // Let the current PC value blink in the upper right corner.
        if (stopper % 40 == 0) {
          displayValue = pcValue;
          onScreenGC.setColor(Color.black);
          onScreenGC.drawString(new StringBuffer("PC: ").append(displayValue).toString(),
              WIDTH - 45, 15);
        } else if (stopper % 40 == 20) {
          onScreenGC.setColor(BACKGROUND);
          onScreenGC.drawString(new StringBuffer("PC: ").append(displayValue).toString(),
              WIDTH - 45, 15);
        }
      } while (!ram.isBreakpoint(pcValue));
      if (stopper >= 0) {
        outToTraceln(new StringBuffer(String.valueOf(stopper)).append(" Befehle bis zum Breakpoint ausgef\u00fchrt.").toString());
      }
      // Repeat the last instruction, this time with repainting:
      singleInstructionBack(false);
      singleInstruction(true);
      if (traceShowing) {
        traceWindow.show();
      }
      scrollThread.resume();
      if (blinkThread != null) {
        blinkThread.resume();
      }
      onScreenGC.setColor(BACKGROUND);
      onScreenGC.drawString("PC:       ", WIDTH - 45, 15);
    } else {
      out("Kein Breakpoint vorhanden! Setzen Sie einen Breakpoint, indem "
          + "Sie eine Zelle des RAMs editieren und dann 'p' dr\u00fccken.");
    }
  }

  /** Macroscopic clock step. */
  public void singleInstruction(boolean doRepaint) {
    deactivateAll();
    lockAll();
    // This first call runs before the loop test, so a start at fetch step 1 does not end the loop
    // at once. The loop then runs until the following fetch is back at step 1, i.e. exactly one
    // instruction.
    demonstrate(false);
    while (true) {
      if (c_state == 257) {
        if (demonstrationStep == 1) {
          break;
        }
      }
      // Only the hand-over call after the instruction's last step is repainted, which shows the
      // closing help text. All intermediate steps run silently.
      boolean dodoRepaint = doRepaint
          && demonstrationReady
          && n_state == 257;
      demonstrate(dodoRepaint);
    }
    unlockAll();

    if (doRepaint) {
      updateAll();
      if (c_state == 257) {
        ram.setAddress(pc.getValue());
      } else {
        ram.setAddress(pc.getValue() - 1);
      }
      ram.activate(MEM_COLOR_ACTIVATED, MEM_COLOR);
      // Nur die Hauptoperationen anzeigen:
      int i = ram.getValue() / 256;
      if (i >= 0x10 && i <= 0x71) {
        helpText.appendText("\n\nDer anstehende Befehl ist im RAM hervorgehoben.\n(" +
            descriptionLibrary.helpText_Von_Neumann_Rechner(i) + ")");
      } else {
        helpText.appendText("\n" + descriptionLibrary.helpText_Von_Neumann_Rechner(0x9999, 1));
      }
      paint(onScreenGC);
    }
  }

  /** Rueckwaerts bis zum letzten "kompletten Fetch". */
  public void singleInstructionBack(boolean doRepaint) {
    // Top equal to bottom means no snapshot is left.
    if (simBufferTop == simBufferBottom) {
      out("'&<&<': Keine weiteren Arbeitsschritte mehr gespeichert!");
    } else {
      setComputer();
      if (doRepaint) {
        updateAll();
        ram.setAddress(pc.getValue());
        ram.activate(MEM_COLOR_ACTIVATED, MEM_COLOR);
        // Nur die Hauptoperationen anzeigen:
        int i = ram.getValue() / 256;
        if (i >= 0x10 && i <= 0x71) {
          helpText.setText("\nDer anstehende Befehl ist im RAM hervorgehoben.\n(" +
              descriptionLibrary.helpText_Von_Neumann_Rechner(i) + ")");
        } else {
          setHelpText(0x9999, 1);
        }
        paint(onScreenGC);
      }
    }
  }

  public synchronized void bufferComputer() {
    Vector v = new Vector(7);
    v.addElement(ram.getAllValues());
    v.addElement(alu.getAllValues());
    v.addElement(new Integer(akku.getValue()));
    v.addElement(new Integer(pc.getValue()));
    v.addElement(new Integer(ireg.getValue()));
    v.addElement(new Integer(jreg.getValue()));
    simBuffer[simBufferTop] = v;
    // Ring buffer of 15 slots. Top is the next free slot and bottom the oldest snapshot, and top
    // == bottom means empty. So when top catches up with bottom, the oldest snapshot is dropped,
    // and at most 14 instructions can be undone. Example: starting from bottom 0, the 15th
    // snapshot moves top from 14 to 0, which pushes bottom to 1.
    simBufferTop = (simBufferTop + 1) % 15;
    if (simBufferTop == simBufferBottom) {
      simBufferBottom = (simBufferBottom + 1) % 15;
    }
  }

  public synchronized void setComputer() {
    // Steps top back with wrap-around (0 becomes 14) and restores that slot. The element order
    // must match bufferComputer. Callers must make sure the buffer is not empty, as
    // singleInstructionBack does.
    simBufferTop--;
    if (simBufferTop == -1) {
      simBufferTop = 14;
    }
    Vector v = simBuffer[simBufferTop];
    ram.setValue((int[]) v.elementAt(0));
    alu.setAllValues((String[]) v.elementAt(1));
    akku.setValue(((Integer) v.elementAt(2)).intValue());
    pc.setValue(((Integer) v.elementAt(3)).intValue());
    ireg.setValue(((Integer) v.elementAt(4)).intValue());
    jreg.setValue(((Integer) v.elementAt(5)).intValue());
    // Snapshots are only taken at fetch step 1, so restoring always lands at the start of a fetch:
    // state 257, step 1, not ready.
    deactivateAll();
    n_state = 257;
    c_state = 257;
    demonstrationStep = 1;
    demonstrationReady = false;
  }

  public void demonstrate() {
    demonstrate(true);
  }

  /**
   * Demonstriert den naechsten Schritt der Befehlsverarbeitung.
   * Der aktuelle Zustand steht in c_state, der anstehende Schritt in
   * demonstrationStep. Sobald ein Befehl vollstaendig verarbeitet ist, wird
   * demonstrationReady auf <code>true</code> gesetzt; der naechste Aufruf
   * uebernimmt dann n_state nach c_state.
   * 
   * @param doRepaint true, falls Hilfetexte und Komponenten neu gezeigt werden sollen.
   */
  public void demonstrate(boolean doRepaint) {
    // A call with demonstrationReady set only hands over to n_state and resets the step to 1; it
    // executes no step. Every instruction therefore costs one extra call between its last step and
    // the next instruction's first.
    if (demonstrationReady) {
      if (doRepaint) {
        deactivateAll();
        setHelpText(c_state, 99);
      }
      if (c_state == 259) {
        pc.activate();
        pc.deactivate();
      }
      if (c_state == 259) {
        outToTracelnS(")\n  --Decode (1)");
      } else {
        outToTracelnS(")");
      }
      c_state = n_state;
      demonstrationReady = false;
      demonstrationStep = 1;
    } else {
      switch (c_state) {
        // NOP
        case 16:
          // NOP falls through: like an untaken jump, it moves no data and finishes after one step.
          outToTrace("--NOP", " (");
          // fall through
        // not executed conditional jumps
        case 85:
        case 86:
        case 87:
          n_state = 257;
          demonstrationReady = true;
          break;
        // LDA address
        case 17:
          switch (demonstrationStep) {
            case 1:
              outToTrace("--LDA " + Integer.toString(ireg.getValue() & 0xFF, 16),
                  " (");
              ram.setAddress(ireg.getValue() & 0xFF);
              ireg.activate(1);
              abus.activate("ireg", "start");
              break;
            case 2:
              ram.activate();
              break;
            case 3:
              dbus.activate("start", "aluOutput");
              aluOutputBus.activate("end", "akku");
              break;
            case 4:
              akku.setValue(ram.getValue());
              n_state = 257;
              akku.activate();
              demonstrationReady = true;
              break;
            default:
              break;
          }
          break;
        // LDA (address)
        case 18:
          switch (demonstrationStep) {
            case 1:
              outToTrace("--LDA (" +
                  Integer.toString(ireg.getValue() & 0xFF, 16) +
                  ")", "Adresse2: " + Integer.toString(jreg.getValue() & 0xFF, 16) +
                  " (");
              ram.setAddress(ireg.getValue() & 0xFF);
              ireg.activate(1);
              abus.activate("ireg", "start");
              break;
            case 2:
              ram.activate();
              break;
            case 3:
              dbus.activate("start", "jreg");
              break;
            case 4:
              // The first RAM read yields a pointer, which jreg holds for the second access.
              jreg.setValue(ram.getValue());
              jreg.activate();
              break;
            case 5:
              ram.setAddress(jreg.getValue() & 0xFF);
              // Clears the first address phase before the buses show the second access via jreg.
              deactivateAll();
              abus.activate("jreg", "start");
              break;
            case 6:
              ram.activate();
              break;
            case 7:
              dbus.activate("start", "aluOutput");
              aluOutputBus.activate("end", "akku");
              break;
            case 8:
              akku.setValue(ram.getValue());
              n_state = 257;
              akku.activate();
              demonstrationReady = true;
              break;
            default:
              break;
          }
          break;
        // LDA #value
        case 24:
          switch (demonstrationStep) {
            case 1:
              outToTrace("--LDA #" + Integer.toString(ireg.getValue() & 0xFF, 16),
                  " (");
              ireg.activate(1);
              dbus.activate("ireg", "aluOutput");
              aluOutputBus.activate("end", "akku");
              break;
            case 2:
              // An immediate load takes only the low byte, so the accumulator receives 0 to 255.
              akku.setValue(ireg.getValue() & 0xFF);
              n_state = 257;
              akku.activate();
              demonstrationReady = true;
              break;
            default:
              break;
          }
          break;
        // STA address (indirect via jreg)
        case 33:
          switch (demonstrationStep) {
            case 1:
              outToTrace("--STA " + Integer.toString(ireg.getValue() & 0xFF, 16),
                  " (");
              ram.setAddress(ireg.getValue() & 0xFF);
              ireg.activate(1);
              abus.activate("ireg", "start");
              break;
            case 2:
              ram.activate();
              break;
            case 3:
              dbus.activate("start", "jreg");
              break;
            case 4:
              jreg.setValue(ram.getValue());
              jreg.activate();
              break;
            case 5:
              ram.setAddress(jreg.getValue() & 0xFF);
              deactivateAll();
              abus.activate("jreg", "start");
              break;
            case 6:
              aluOutputBus.activate("akku", "end");
              dbus.activate("aluOutput", "start");
              break;
            case 7:
              // Writes to the cell whose address was read from the operand cell.
              ram.setValue(akku.getValue());
              n_state = 257;
              ram.activate();
              demonstrationReady = true;
              break;
            default:
              break;
          }
          break;
        // STA #address
        case 40:
          switch (demonstrationStep) {
            case 1:
              outToTrace("--STA #" + Integer.toString(ireg.getValue() & 0xFF, 16),
                  " (");
              ram.setAddress(ireg.getValue() & 0xFF);
              ireg.activate(1);
              abus.activate("ireg", "start");
              break;
            case 2:
              aluOutputBus.activate("akku", "end");
              dbus.activate("aluOutput", "start");
              break;
            case 3:
              // Writes directly to the operand address, with no pointer lookup.
              ram.setValue(akku.getValue());
              n_state = 257;
              ram.activate();
              demonstrationReady = true;
              break;
            default:
              break;
          }
          break;
        // ADD, SUB, MUL, DIV, AND, OR, XOR
        case 48:
        case 49:
        case 50:
        case 51:
        case 52:
        case 53:
        case 55:
          switch (demonstrationStep) {
            case 1:
              if (c_state == 48) {
                aluOpcode = "--ADD ";
              } else if (c_state == 49) {
                aluOpcode = "--SUB ";
              } else if (c_state == 50) {
                aluOpcode = "--MUL ";
              } else if (c_state == 51) {
                aluOpcode = "--DIV ";
              } else if (c_state == 52) {
                aluOpcode = "--AND ";
              } else if (c_state == 53) {
                aluOpcode = "--OR ";
              } else if (c_state == 55) {
                aluOpcode = "--XOR ";
              }
              outToTrace(aluOpcode + Integer.toString(ireg.getValue() & 0xFF),
                  " (");
              ram.setAddress(ireg.getValue() & 0xFF);
              ireg.activate(1);
              abus.activate("ireg", "start");
              break;
            case 2:
              ram.activate();
              break;
            case 3:
              dbus.activate("start", "aluRightInput");
              aluLeftInputBus.activate("akku", "end");
              break;
            case 4:
              // The state number itself serves as the ALU opcode. The right operand is the RAM
              // cell at the operand address.
              aluResult = alu.calculate(c_state, akku.getValue(), ram.getValue());
              alu.activate();
              break;
            case 5:
              aluOutputBus.activate("start", "akku");
              break;
            case 6:
              akku.setValue(aluResult);
              n_state = 257;
              // The left input bus stays lit from step 3 on and is cleared only when the result is
              // stored.
              aluLeftInputBus.deactivate();
              akku.activate();
              demonstrationReady = true;
              break;
            default:
              break;
          }
          break;
        // INC, DEC, NOT
        case 54:
        case 56:
        case 57:
          switch (demonstrationStep) {
            case 1:
              if (c_state == 56) {
                outToTrace("--INC", " (");
              } else if (c_state == 57) {
                outToTrace("--DEC", " (");
              } else {
                outToTrace("--NOT", " (");
              }
              aluLeftInputBus.activate("akku", "end");
              break;
            case 2:
              aluResult = alu.calculate(c_state, akku.getValue());
              alu.activate();
              break;
            case 3:
              aluOutputBus.activate("start", "akku");
              break;
            case 4:
              akku.setValue(aluResult);
              n_state = 257;
              aluLeftInputBus.deactivate();
              akku.activate();
              demonstrationReady = true;
              break;
            default:
              break;
          }
          break;
        // SHL #value, SHR #value
        case 60:
        case 61:
          switch (demonstrationStep) {
            case 1:
              if (c_state == 60) {
                outToTrace("--SHL #" + Integer.toString(ireg.getValue() & 0xFF), " (");
              } else {
                outToTrace("--SHR #" + Integer.toString(ireg.getValue() & 0xFF), " (");
              }
              ireg.activate(1);
              dbus.activate("ireg", "aluRightInput");
              aluLeftInputBus.activate("akku", "end");
              break;
            case 2:
              aluResult = alu.calculate(c_state, akku.getValue(), ireg.getValue() & 0xFF);
              alu.activate();
              break;
            case 3:
              aluOutputBus.activate("start", "akku");
              break;
            case 4:
              // The shift count is the IREG low byte. The result was computed in step 2, when the
              // ALU was lit, and is stored in this final step.
              akku.setValue(aluResult);
              n_state = 257;
              aluLeftInputBus.deactivate();
              akku.activate();
              demonstrationReady = true;
              break;
            default:
              break;
          }
          break;
        // JMP, JZE, JNZ, JLE address: the target is read from the RAM
        case 65:
        case 81:
        case 82:
        case 83:
          // Set before any branch, so that taken and untaken jumps alike continue with a fetch.
          n_state = 257;
          if (demonstrationStep == 1) {
            switch (c_state) {
              case 65:
                outToTrace("--JMP " + Integer.toString(ireg.getValue() & 0xFF),
                    " (");
                break;
              case 81:
                if (alu.getFlag("zero")) {
                  outToTrace("--JZE " + Integer.toString(ireg.getValue() & 0xFF),
                      " (");
                } else {
                  outToTrace("--nicht ausgef\u00fchrter bedingter Sprung: JZE " +
                      Integer.toString(ireg.getValue() & 0xFF), " (");
                  // An untaken jump switches to state 85, 86 or 87 so that the help text describes
                  // the untaken case. The ready flag also skips the bus steps below.
                  c_state = 85;
                  demonstrationReady = true;
                }
                break;
              case 82:
                if (!alu.getFlag("zero")) {
                  outToTrace("--JNZ " + Integer.toString(ireg.getValue() & 0xFF),
                      " (");
                } else {
                  outToTrace("--nicht ausgef\u00fchrter bedingter Sprung: JNZ " +
                      Integer.toString(ireg.getValue() & 0xFF), " (");
                  c_state = 86;
                  demonstrationReady = true;
                }
                break;
              case 83:
                // JLE jumps if the last ALU operation set the zero or the less flag.
                if (alu.getFlag("zero") || alu.getFlag("less")) {
                  outToTrace("--JLE " + Integer.toString(ireg.getValue() & 0xFF),
                      " (");
                } else {
                  outToTrace("--nicht ausgef\u00fchrter bedingter Sprung: JLE " +
                      Integer.toString(ireg.getValue() & 0xFF), " (");
                  c_state = 87;
                  demonstrationReady = true;
                }
                break;
            }
          }
          if (!demonstrationReady) {
            switch (demonstrationStep) {
              case 1:
                ram.setAddress(ireg.getValue() & 0xFF);
                ireg.activate(1);
                abus.activate("ireg", "start");
                break;
              case 2:
                ram.activate();
                break;
              case 3:
                dbus.activate("start", "pc");
                break;
              case 4:
                // Indirect target: the PC receives the content of the RAM cell addressed by the
                // IREG low byte, not the low byte itself.
                pc.setValue(ram.getValue());
                pc.activate();
                demonstrationReady = true;
                break;
              default:
                break;
            }
          }
          break;
        // JMP, JZE, JNZ, JLE #address: the target comes from the IREG
        case 72:
        case 88:
        case 89:
        case 90:
          n_state = 257;
          if (demonstrationStep == 1) {
            switch (c_state) {
              case 72:
                outToTrace("--JMP #" + Integer.toString(ireg.getValue() & 0xFF), " (");
                break;
              case 88:
                if (alu.getFlag("zero")) {
                  outToTrace("--JZE #" + Integer.toString(ireg.getValue() & 0xFF),
                      " (");
                } else {
                  outToTrace("--nicht ausgef\u00fchrter bedingter Sprung: JZE #" +
                      Integer.toString(ireg.getValue() & 0xFF), " (");
                  c_state = 85;
                  demonstrationReady = true;
                }
                break;
              case 89:
                if (!alu.getFlag("zero")) {
                  outToTrace("--JNZ #" + Integer.toString(ireg.getValue() & 0xFF),
                      " (");
                } else {
                  outToTrace("--nicht ausgef\u00fchrter bedingter Sprung: JNZ #" +
                      Integer.toString(ireg.getValue() & 0xFF), " (");
                  c_state = 86;
                  demonstrationReady = true;
                }
                break;
              case 90:
                if (alu.getFlag("zero") || alu.getFlag("less")) {
                  outToTrace("--JLE #" + Integer.toString(ireg.getValue() & 0xFF),
                      " (");
                } else {
                  outToTrace("--nicht ausgef\u00fchrter bedingter Sprung: JLE #" +
                      Integer.toString(ireg.getValue() & 0xFF), " (");
                  c_state = 87;
                  demonstrationReady = true;
                }
                break;
            }
          }
          if (!demonstrationReady) {
            switch (demonstrationStep) {
              // 1: lade pc aus ireg
              case 1:
                ireg.activate(1);
                dbus.activate("ireg", "pc");
                break;
              case 2:
                // Direct target: only the low byte, 0 to 255, which covers all 256 cells.
                pc.setValue(ireg.getValue() & 0xFF);
                pc.activate();
                demonstrationReady = true;
                break;
              default:
                break;
            }
          }
          break;
        // IN address
        case 97:
          switch (demonstrationStep) {
            case 1:
              outToTrace("--IN " + Integer.toString(ireg.getValue() & 0xFF), " (");
              ram.setAddress(ireg.getValue() & 0xFF);
              ireg.activate(1);
              abus.activate("ireg", "start");
              break;
            case 2:
              dbus.activate("inOut", "start");
              break;
            case 3:
              // The input value is simulated by a random 16 bit number.
              ram.setValue((int) (Math.random() * Math.pow(2, 16)));
              n_state = 257;
              ram.activate();
              demonstrationReady = true;
              break;
            default:
              break;
          }
          break;
        // OUT address
        case 113:
          switch (demonstrationStep) {
            case 1:
              outToTrace("--OUT " + Integer.toString(ireg.getValue() & 0xFF), " (");
              ram.setAddress(ireg.getValue() & 0xFF);
              ireg.activate(1);
              abus.activate("ireg", "start");
              break;
            case 2:
              ram.activate();
              break;
            case 3:
              outToTracelnS("OUT-Port <= 0x" + Integer.toString(ram.getValue(), 16));
              n_state = 257;
              dbus.activate("start", "inOut");
              demonstrationReady = true;
              break;
            default:
              break;
          }
          break;
        // Fetch
        case 257:
        case 259:
          switch (demonstrationStep) {
            case 1:
              outToTraceS("  --Fetch (");
              // Saving here, before each fetch, makes instruction boundaries the only points
              // setComputer can return to.
              bufferComputer();
              ram.deactivate();
              abus.activate("pc", "start");
              break;
            case 2:
              ram.setAddress(pc.getValue());
              ram.activate();
              break;
            case 3:
              dbus.activate("start", "ireg");
              break;
            case 4:
              ireg.setValue(ram.getValue());
              // With showDecodeCycle the increment happens in the separate state 258, otherwise
              // right here within the fetch.
              if (showDecodeCycle) {
                // The decode cycle is shown as a separate phase.
                n_state = 258;
              } else {
                // Increment the PC right away and decode the opcode.
                pcIncLowerInputBus.setValue(pc.getValue());
                // State 259 marks a fetch that has already incremented the PC. The ready branch
                // uses it to append the decode trace, and singleInstruction and goUntilBreakpoint
                // subtract 1 from the PC for it.
                c_state = 259;
                // ADD_MEM is the opcode the ALUs use for addition, and the upper input always holds 1,
                // so this yields PC + 1.
                pcInc.calculate(ADD_MEM, pc.getValue(), pcIncUpperInputBus.getValue());
                pc.setValue(pcInc.getValue());
                // The opcode is the high byte of the 16-bit instruction word and the operand is
                // the low byte. Example: 0x3005 / 256 = 0x30 = 48, an ADD whose operand address is
                // 0x05.
                n_state = ireg.getValue() / 256;
                pc.updateValues();
              }
              ireg.activate();
              demonstrationReady = true;
              break;
            default:
              break;
          }
          break;
        // Decode
        case 258:
          switch (demonstrationStep) {
            case 1:
              pcIncLowerInputBus.setValue(pc.getValue());
              outToTraceS("  --Decode, ");
              outToTraceS("naechster Befehl: '" +
                  SimpleMemory.toOpcode(ireg.getValue(), ireg.ZWEI_HOCH_BITWIDTH) + " (");
              // PC_neu = PC_aktuell + 1
              pcInc.calculate(ADD_MEM, pc.getValue(), pcIncUpperInputBus.getValue());
              pc.setValue(pcInc.getValue());
              n_state = ireg.getValue() / 256;
              pcIncLowerInputBus.activate("pc", "start");
              pcIncUpperInputBus.activate("end", "start");
              pcInc.activate();
              pcIncOutputBus.activate("pcInc", "end");
              pc.activate();
              demonstrationReady = true;
              break;
            default:
              break;
          }
          break;
        default:
          // An unknown opcode ends at once. 0x9999 selects the generic help text, and the machine
          // continues with the next fetch.
          out("--- Unbekannter Opcode! ---");
          c_state = 0x9999;
          n_state = 257;
          demonstrationReady = true;
          break;
      }

      if (doRepaint) {
        setHelpText(c_state, demonstrationStep);
      }
      // The trace lists step numbers as "1, 2, 3". The counter advances after every call in this
      // branch, including the one that sets the ready flag.
      if (demonstrationStep == 1) {
        outToTraceS(Integer.toString(demonstrationStep));
      } else {
        outToTraceS(", " + demonstrationStep);
      }
      demonstrationStep++;
    }
  }

  /** Goes one demonstration step back. */
  public void demonstrateBack() {
    outToTracelnS("");
    // Steps 1 and 2 are the start of an instruction, so going back from there needs an earlier
    // snapshot rather than a replay within the same instruction.
    if (demonstrationStep <= 2) {
      if (c_state == 257) {
        // Springe zum Anfang der vorherigen Instruktion:
        if (demonstrationStep == 2) {
          singleInstructionBack(false);
        }
        singleInstructionBack(false);
        while (true) {
          // Replays the previous instruction silently up to its last step, just before the
          // hand-over to the next fetch.
          if (demonstrationReady && n_state == 257) {
            break;
          }
          demonstrate(false);
        }
        updateAll();
        paint(onScreenGC);
        // The decrement only serves the help text lookup, so the text of the last shown step
        // appears. The counter is left unchanged.
        demonstrationStep--;
        setHelpText(c_state, demonstrationStep);
        demonstrationStep++;
      } else {
        // Springe zum Anfang des aktuellen Opcodes:
        singleInstructionBack(false);
        while (true) {
          // Replays the fetch (and decode) until the fetched opcode is the pending next state, i.e.
          // the moment before its first step.
          if (demonstrationReady && n_state != 257 && n_state != 258) {
            break;
          }
          demonstrate(demonstrationReady);
        }
        updateAll();
        paint(onScreenGC);
        demonstrationStep--;
        setHelpText(c_state, demonstrationStep);
        demonstrationStep++;
      }
    } else {
      deactivateAll();
      // Springe zum Anfang desselben Opcodes und dann bis vor den
      // vorherigen Schritt
      int old_c_state = c_state;
      // A snapshot restarts at 257, while a fetch without decode phase ends in 259. Mapping 259 to
      // 257 lets the search below stop at the fetch start.
      if (old_c_state == 259) {
        old_c_state = 257;
      }

      int ds = demonstrationStep - 1;
      singleInstructionBack(false);
      while (true) {
        if (old_c_state == c_state) {
          break;
        }
        demonstrate(demonstrationReady);
      }
      // ds is the last shown step. Example: demonstrationStep 5 gives ds 4. This loop replays
      // steps 1 and 2 silently, and the call after it shows step 3 with repaint, leaving
      // demonstrationStep at 4.
      while (true) {
        if (demonstrationStep >= ds - 1) {
          break;
        }
        demonstrate(demonstrationReady);
      }
      demonstrate(true);
      updateAll();
      paint(onScreenGC);
    }
  }

  /**
   * Shows the matching window if available.
   * 
   * @param name The name of the window to show.
   */
  public void showWindow(String name) {
    return;
  }

  /**
   * Hides the matching window if available.
   * 
   * @param name The name of the window to hide.
   */
  public void hideWindow(String name) {
    return;
  }

  /**
   * Initializes the cache components according to the given parameters.
   * 
   * @param cSize The size of the cache.
   * @param tSize The tag size of the cache.
   * @param assoc The associativity of the cache.
   */
  public synchronized void initCacheComponents(int cSize, int tSize, int assoc) {
    return;
  }

  /** Does the house-keeping after removing cache components. */
  public synchronized void removeCacheRessources() {
    return;
  }

}
